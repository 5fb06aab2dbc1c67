package com.velvabex;

// 出题设置
public class QuestionSettings {
	// 每次出题的数量，只保留最后一道，所以必须大于0
	public static int questionCount = 1;
}
