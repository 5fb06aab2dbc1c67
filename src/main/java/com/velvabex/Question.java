/*
 * Mutable holder for one question with no validation: the int fields start at 0 and compareResult
 * at null until a setter runs. index can be set but has no getter, so nothing in this class reads
 * it back.
 */
package com.velvabex;

// 一道题目：两个数、答案、序号、题型（1加 2减 3乘 5比大小）和比大小的结果
public class Question {
	private int first, second, answer, index, type;
	private String compareResult;

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getAnswer() {
		return answer;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCompareResult() {
		return compareResult;
	}

	public void setCompareResult(String compareResult) {
		this.compareResult = compareResult;
	}
}
