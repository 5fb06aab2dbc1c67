/*
 * Runs a children's number-drill screen with several modes: addition, subtraction and
 * multiplication questions, comparing two numbers, counting a grid of pictures, and putting four
 * numbers in order. Each mode button sets `mode` and rebuilds a spinner of upper limits. Choosing
 * a limit stores it in `maxNumber` and calls `startMode`, which first asks for ads and then runs
 * one mode builder. Every builder clears the question, picture and result layouts and builds them
 * again from shared state (`question`, `numberValue`, `numberList`/`sortedList`). Tapping a choice
 * is checked against that state and answered with a right or wrong image in a toast.
 */
package com.velvabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;

/**
 * Everything is kept in fields because the click listeners are built once per round and read the
 * current round's state only when tapped.
 */
public class MainActivity extends Activity {
	// 日志
	String logTag = MainActivity.class.getSimpleName();
	/**
	 * Set true by the interstitial listener when an ad arrives and false when none is returned;
	 * `showInterstitial` reads it to decide between showing and loading, and clears it after
	 * showing.
	 */
	boolean interstitialLoaded = false;
	boolean hasLoadedAd = false;

	// 最大数
	int maxNumber = 10;
	// 每行图片最大个数
	int picsPerRow = 5;
	// 文字大小
	int textSize = 30;
	// 图片
	int[] pictures = { R.drawable.tuomasi, R.drawable.peiqi, R.drawable.maikun,
			R.drawable.konglong, R.drawable.konglong1, R.drawable.lanjingling,
			R.drawable.jiqimao, R.drawable.apple, R.drawable.xigua,
			R.drawable.shayu, R.drawable.boluo, R.drawable.xiaohuangren,
			R.drawable.xihongshi, R.drawable.hetun, R.drawable.pizza,
			R.drawable.tanke, R.drawable.huojian, R.drawable.nimo,
			R.drawable.trunk, R.drawable.xiaofangche, R.drawable.yaluji,
			R.drawable.frog, R.drawable.monkey, R.drawable.cock,
			R.drawable.jinche, R.drawable.tiger, R.drawable.qiaozhi };
	// 背景
	int[] backgrounds = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
			R.drawable.bg8, R.drawable.bg10 };
	/**
	 * Feedback drawables: `randomIndex` picks one entry and `showFeedbackImage` shows it, so both
	 * arrays must hold at least one element.
	 */
	int[] wrongImages = { R.drawable.pwrong };
	int[] rightImages = { R.drawable.pright, R.drawable.right7 };
	// UI变量
	ScrollView scrollView;
	/**
	 * `questionLayout` holds the question row, `picsLayout` the picture grid and `resultLayout`
	 * the choice row; every start method empties all three before building a new round.
	 */
	LinearLayout mainLayout, questionLayout, resultLayout, picsLayout;
	/**
	 * Last grid built by `showPictures`; it stays null until the first grid has been shown.
	 */
	TableLayout picTable;
	/**
	 * The blank cell of the arithmetic and compare rows; a correct choice copies its text here,
	 * and other modes do not touch it.
	 */
	TextView resultView;
	// 图片id的基准值，最小值
	final int picIdBase = 700;
	
	// 广告
	ViewGroup bannerContainer;
	/**
	 * Created on the first `loadBanner` call and reused afterwards, so the container gets only one
	 * banner view.
	 */
	UnifiedBannerView bannerView;
	/**
	 * Created once in `onCreate` via `loadInterstitial` and destroyed in `onDestroy`.
	 */
	UnifiedInterstitialAD interstitialAD;
	
	// 数据
	int picResource, cellWidth;
	/**
	 * Current question for the arithmetic and compare modes, replaced by `generateQuestions` at
	 * the start of each round and read later by the click listeners.
	 */
	Question question;
	/**
	 * Raw lists of TextViews. In arithmetic and compare rounds, `answerCells` holds the
	 * question-row cells used for highlighting and `choiceCells` holds the choice row. In arrange
	 * rounds, `answerCells` holds the cells with numbers still to place and `choiceCells` holds
	 * the slots the player fills in order. Both lists are cleared at each start.
	 */
	LinkedList answerCells, choiceCells;
	// 数字模式
	int numberValue;
	// 是否显示图片
	boolean picsVisible = true;
	/**
	 * Values used by the buttons and `startMode`: 1 add, 2 minus, 3 multiply, 5 compare, 6 picture
	 * count, 7 arrange.
	 */
	private int mode;
	// 各模式最大数的下拉选项
	String[] addOptions = new String[] { "5", "10", "20", "30", "50", "100" };
	String[] subOptions = new String[] { "5", "10", "20", "30", "50", "100" };
	String[] mulOptions = new String[] { "5", "8", "10" };
	String[] compareOptions = new String[] { "10", "20", "30", "50", "100" };
	String[] numberOptions = new String[] { "10", "20", "30" };
	String[] arrangeOptions = new String[] { "10","20", "30", "50", "100" };
	
	// 数字排序相关
	LinkedList numberList, sortedList;
	// 排序类型：0=ACS 1=Desc
	int order;
	/**
	 * Spinner for the current mode; it is rebuilt on each mode switch, and the field lets the old
	 * one be removed first.
	 */
	Spinner spinner;

	/**
	 * Rebuilds the limit spinner for the current `mode` and makes its row visible. This must run
	 * after `mode` is set, because the options come from `mode`. The new listener starts a round
	 * whenever a limit is chosen, including the Spinner's own initial selection of the first
	 * option once it is laid out. After a switch, that initial selection is what sets `maxNumber`
	 * to the first option (for example 5 for addition) and starts the first round.
	 */
	private void initRanSpinner() {
		// Spinner
		LinearLayout ranLayout = findViewById(R.id.control_ran_ly);
		ranLayout.setVisibility(View.VISIBLE);
		// Remove the previous spinner so that `ranLayout` never holds two spinners; on the first
		// call the field is still null.
		if (spinner != null)
			ranLayout.removeView(spinner);

		spinner = new Spinner(this);
		// `toDp` turns 70 dip into a pixel count for the minimum width; the height uses 30 dip the
		// same way.
		spinner.setMinimumWidth((int) toDp(TypedValue.COMPLEX_UNIT_DIP, 70));
		spinner.setMinimumHeight((int) toDp(TypedValue.COMPLEX_UNIT_DIP, 30));

		ArrayAdapter optionAdapter;
		// Each branch wires the same two system layouts to a different option array; a `mode` with
		// no branch leaves the spinner without an adapter.
		if (mode == 1) {// add
			optionAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, addOptions);
			optionAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(optionAdapter);
		} else if (mode == 2) { // minus
			optionAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, subOptions);
			optionAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(optionAdapter);
		} else if (mode == 3) { // multi
			optionAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, mulOptions);
			optionAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(optionAdapter);
		} else if (mode == 5) { // compare
			optionAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, compareOptions);
			optionAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(optionAdapter);
		} else if (mode == 7) { // arrange
			optionAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, arrangeOptions);
			optionAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(optionAdapter);
		} else if (mode == 6) { // number
			optionAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, numberOptions);
			optionAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(optionAdapter);
		}

		// Perform action when a particular item is selected from the spinner
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Reads the chosen option's text from the spinner itself and uses it as the new limit
			// for every later round in this mode.
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				String numStr = spinner.getItemAtPosition(pos).toString();
				int max = Integer.parseInt(numStr);
				// Every listed option is positive, so this guard passes for all of them; a round
				// starts only after `maxNumber` has been updated.
				if (max > 0) {
					maxNumber = max;
					startMode(mode);
				}
			}
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});

		// Now add the Spinner to the layout
		ranLayout.addView(spinner);
	}

	/**
	 * Asks for a banner and either shows or preloads an interstitial, then sends modes 5, 6 and 7
	 * to their own builders. Every other value goes to the arithmetic builder, which reads the
	 * operator from the generated question.
	 */
	private void startMode(int m) {
		// 显示广告
		loadBanner();
		showInterstitial();
				
		if (m == 5) {
			startCompareMode(m);
		} else if (m == 6) {
			startNumberMode();
		} else if (m == 7) {
			startArrangeMode(m);
		} else {
			startArithmeticMode(m);
		}
	}

	/**
	 * Does nothing unless AdPolicy enables interstitials. When AdPolicy says to show one, an
	 * already loaded ad is shown. Otherwise a load is started only if none is loaded yet, so
	 * repeated rounds do not stack requests while an ad is waiting.
	 */
	private void showInterstitial() {
		// 检测是否开启插屏广告
		if (!AdPolicy.isInterstitialEnabled()) return;
		
		// The boolean is mapped to 0 (show) or 1 (load) so the two cases read as a switch.
		switch (AdPolicy.shouldShowInterstitial() ? 0: 1) {// 0为展示，1为加载
		case 0:// 展示已加载的广告
			if (AdPolicy.getInterstitialType() == AdState.GDT && interstitialLoaded) {
				interstitialAD.show();
				// Clearing the flag after showing makes the next round with the load branch
				// request a fresh ad.
				interstitialLoaded = false;
			}
			break;
		case 1:// 加载广告
			if (AdPolicy.getInterstitialType() == AdState.GDT && !interstitialLoaded) {
				interstitialAD.loadAD();
			}
			break;
		}
	}

	/**
	 * Leaves at once unless banners are enabled and AdPolicy picks the GDT type. The banner view
	 * is created and added to its container only the first time; a new ad is requested on every
	 * call.
	 */
	private void loadBanner() {
		if(!AdPolicy.isBannerEnabled()) return;// 检测是否开启广告
		
		// BANNER广告，仅仅适用于腾讯广告SDK
		if (AdPolicy.getBannerType() != AdState.GDT) return;
		
		if (bannerView == null) {
			bannerContainer = this.findViewById(R.id.adLayout_pm_gdt);
			this.bannerView = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID",
					new UnifiedBannerADListener() {
			    	@Override
			    	public void onNoAD(AdError error) {
			    		String str = String.format(Locale.getDefault(), 
			    				"onNoAD, error code: %d, error msg: %s", 
			    				error.getErrorCode(), error.getErrorMsg());
			    		Log.i(logTag, str);
			    	}
			    	
			        @Override
			        public void onADReceive() {
			            Log.i(logTag, "onADReceive");
			        }
			        
			        @Override
			        public void onADExposure() {
			        	Log.i(logTag, "onADExposure");
			        }
			        
			        @Override
			        public void onADClosed() {
			        	Log.i(logTag, "onADClosed");
			        }
			        
			        @Override
			        public void onADClicked() {
			        	Log.i(logTag, "onADClicked");
			        }
			        
			        @Override
			        public void onADLeftApplication() {
			        	Log.i(logTag, "onADLeftApplication");
			        }
			    });
			
			bannerContainer.addView(bannerView, getBannerLayoutParams());
		}
		
		// Reached on every round, even when the view already exists, so each new round asks for a
		// new banner.
		bannerView.loadAD();
	}

	/**
	 * Gives the banner full screen width and a height at a 6.4:1 ratio, rounded; for example, a
	 * 1080 px wide screen gives 1080 / 6.4 = 168.75, which rounds to a height of 169 px.
	 */
	private FrameLayout.LayoutParams getBannerLayoutParams() {
		Point screenSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenSize);
		return new FrameLayout.LayoutParams(screenSize.x,
				Math.round(screenSize.x / 6.4f));
	}

	/**
	 * Builds a comparison round. A new question is generated, and its two numbers are shown with
	 * an empty middle cell between them for the symbol. Tapping a number cell highlights it and
	 * shows that many pictures. Tapping the middle cell highlights it and hides the pictures.
	 * `buildCompareChoices` then adds the three symbol choices.
	 */
	private void startCompareMode(int mode) {
		LinearLayout controlPicLy = findViewById(R.id.control_pic_ly);
		controlPicLy.setVisibility(View.GONE);
		// change bg
		scrollView.setBackgroundResource(backgrounds[randomIndex(backgrounds)]);

		// All three areas and both cell lists are reset before `generateQuestions`, so listeners
		// from the last round can no longer find their cells through the lists.
		questionLayout.removeAllViews();
		picsLayout.removeAllViews();
		resultLayout.removeAllViews();
		picsLayout.setVisibility(View.VISIBLE);
		answerCells.clear();
		choiceCells.clear();
		generateQuestions(mode);

		// One picture is picked per round, and every grid in the round uses it.
		picResource = pictures[randomIndex(pictures)];

		// 标题
		TextView pt0 = new TextView(this);
		pt0.setText("");
		questionLayout.addView(pt0);
		TextView promptText = new TextView(this);
		promptText.setText(getString(R.string.qus_prompt_name));
		questionLayout.addView(promptText);
		TextView pt1 = new TextView(this);
		pt1.setText("");
		questionLayout.addView(pt1);

		// table
		TableLayout table = new TableLayout(this);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(tableLayoutParams);
		// The row has seven children, columns 0 to 6. Only the empty outer columns stretch, so the
		// five content cells stay centered.
		table.setColumnStretchable(0, true);
		table.setColumnStretchable(6, true);
		TableRow row = new TableRow(this);

		// First empty view
		TextView textView0 = new TextView(this);
		TextView textView7 = new TextView(this);

		// 1st choice text view
		TextView textView2 = new TextView(this);
		textView2.setBackgroundResource(R.drawable.word_shape);
		textView2.setText(Integer.toString(question.getFirst()));
		textView2.setTextSize(textSize);
		answerCells.add(textView2);
		textView2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Selection highlight: the tapped cell gets the `_f` shape and every other cell in
				// `answerCells` gets the plain one, so at most one cell stays highlighted.
				for (int i = 0; i < answerCells.size(); i++) {
					TextView cell = (TextView) answerCells.get(i);
					if (cell == v)
						cell.setBackgroundResource(R.drawable.word_shape_f);
					else
						cell.setBackgroundResource(R.drawable.word_shape);
				}
				picsLayout.setVisibility(View.VISIBLE);
				showPictures(question.getFirst());
			}
		});

		TextView textView3 = new TextView(this);
		textView3.setText("   ");
		textView3.setTextSize(textSize);

		TextView textView4 = new TextView(this);
		textView4.setBackgroundResource(R.drawable.word_shape);
		textView4.setText(Integer.toString(question.getSecond()));
		textView4.setTextSize(textSize);
		answerCells.add(textView4);
		textView4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < answerCells.size(); i++) {
					TextView cell = (TextView) answerCells.get(i);
					if (cell == v)
						cell.setBackgroundResource(R.drawable.word_shape_f);
					else
						cell.setBackgroundResource(R.drawable.word_shape);
				}
				picsLayout.setVisibility(View.VISIBLE);

				showPictures(question.getSecond());
			}
		});

		TextView textView5 = new TextView(this);
		textView5.setText("   ");
		textView5.setTextSize(textSize);
		resultView = new TextView(this);
		resultView.setTextSize(textSize);
		resultView.setText("  ");
		resultView.setBackgroundResource(R.drawable.word_shape);
		answerCells.add(resultView);
		// The middle cell shows no count of its own, so tapping it hides the grid instead of
		// showing pictures.
		resultView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < answerCells.size(); i++) {
					TextView cell = (TextView) answerCells.get(i);
					if (cell == v) {
						cell.setBackgroundResource(R.drawable.word_shape_f);
					} else
						cell.setBackgroundResource(R.drawable.word_shape);
				}
				picsLayout.setVisibility(View.GONE);
			}
		});

		// Display order is first number, spacer, result cell, spacer, second number; `answerCells`
		// holds the same three cells in the order first, second, result.
		row.addView(textView0);
		row.addView(textView2);
		row.addView(textView3);
		row.addView(resultView);
		row.addView(textView5);
		row.addView(textView4);
		row.addView(textView7);
		table.addView(row);
		questionLayout.addView(table);

		TextView pt9 = new TextView(this);
		pt9.setText("");
		questionLayout.addView(pt9);

		buildCompareChoices();
	}

	/**
	 * Fills `question` for the given mode. For modes 1 to 3, the loop builds
	 * `QuestionSettings.questionCount` questions, and `question` keeps the one from the last pass.
	 * If that count is zero or less, `question` is left unchanged.
	 */
	private void generateQuestions(int mode) {

		if (mode == 1) {
			int qCount = 0;
			while (qCount < QuestionSettings.questionCount) {
				Question qj = new Question();
				Random rand = new Random();

				// Addition operands range over 0..`maxNumber`; with a limit of 10, the sum is at
				// most 20.
				int a = rand.nextInt(maxNumber + 1);
				int b = rand.nextInt(maxNumber + 1);
				qj.setFirst(a);
				qj.setSecond(b);
				qCount++;
				qj.setIndex(qCount);
				qj.setType(mode);
				int answer = a + b;
				qj.setAnswer(answer);
				System.out.println("qj: a= " + a + "b=" + b);
				question = qj;
			}

		} else if (mode == 2) {
			int qCount = 0;
			while (qCount < QuestionSettings.questionCount) {
				Question qj = new Question();
				Random rand = new Random();
				int a = 0;
				// Draws again until `a` is at least 1. Drawing `b` from 0..`a` keeps `a - b` from
				// going negative; for example, `a` = 7 gives `b` in 0..7 and an answer in 0..7.
				while ((a = rand.nextInt(maxNumber + 1)) <= 0) {
				}
				int b = rand.nextInt(a + 1);
				qj.setFirst(a);
				qj.setSecond(b);
				qCount++;
				qj.setIndex(qCount);
				qj.setType(mode);
				qj.setAnswer(a - b);
				question = qj;
			}
		}
		else if (mode == 3) {
			int qCount = 0;
			while (qCount < QuestionSettings.questionCount) {
				Question qj = new Question();
				Random rand = new Random();

				// Multiplication operands range over 0..`maxNumber`-1, so a limit of 10 gives at
				// most 9 x 9 = 81.
				int a = rand.nextInt(maxNumber);
				int b = rand.nextInt(maxNumber);
				qj.setFirst(a);
				qj.setSecond(b);
				qCount++;
				qj.setIndex(qCount);
				qj.setType(mode);
				qj.setAnswer(a * b);
				question = qj;
			}
		}
		else if (mode == 4) {
			if (QuestionSettings.questionCount > 0) {
				Question qj = new Question();
				Random rand = new Random();

				while (true) {
					int a = rand.nextInt(11);
					if (a > 0) {
						int b;
						int c;
						do {
							b = rand.nextInt(maxNumber / a);
							c = b * a;
						} while (b <= 0 || c >= maxNumber);

						qj.setFirst(c);
						qj.setSecond(b);
						qj.setIndex(1);
						qj.setType(mode);
					}
				}
			}
		}
		else if (mode == 5) {
				// Comparison operands range over 0..`maxNumber`-1 and may be equal. The expected
				// symbol is stored as one of ">", "<" or "=", which must match the texts in
				// `buildCompareChoices`.
				Question qj = new Question();
				Random rand = new Random();

				int a = rand.nextInt(maxNumber);
				int b = rand.nextInt(maxNumber);
				
				qj.setFirst(a);
				qj.setSecond(b);

				String correctAnswer = "";
				if (a > b)
					correctAnswer = ">";
				else if(a < b)
					correctAnswer = "<";
				else
					correctAnswer = "=";
				
				qj.setCompareResult(correctAnswer);
				question = qj;
		}
	}

	/**
	 * Returns the operator text for question types 1 to 3, and an empty string for any other type.
	 */
	private String operatorSymbol(int qType) {
		String str = "";
		if (qType == 1)
			str = "+";
		else if (qType == 2)
			str = "-";
		else if (qType == 3)
			str = "x";
		return str;
	}

	/**
	 * Builds an arithmetic round. The row shows operand, operator, operand, "=" and a blank result
	 * cell. Tapping an operand or the result cell highlights it and shows that many pictures; the
	 * result cell uses the stored answer. `buildNumberChoices` then adds four numeric choices, and
	 * a correct choice is copied into the result cell.
	 */
	private void startArithmeticMode(int mode) {
		LinearLayout controlPicLy = findViewById(R.id.control_pic_ly);
		controlPicLy.setVisibility(View.GONE);
		// change bg
		scrollView.setBackgroundResource(backgrounds[randomIndex(backgrounds)]);

		questionLayout.removeAllViews();
		picsLayout.removeAllViews();
		resultLayout.removeAllViews();
		picsLayout.setVisibility(View.VISIBLE);
		answerCells.clear();
		choiceCells.clear();
		generateQuestions(mode);

		picResource = pictures[randomIndex(pictures)];

		// 标题
		TextView pt0 = new TextView(this);
		pt0.setText("");
		questionLayout.addView(pt0);

		TextView promptText = new TextView(this);
		promptText.setText(getString(R.string.qus_prompt_name));
		questionLayout.addView(promptText);

		TextView pt1 = new TextView(this);
		pt1.setText("");
		questionLayout.addView(pt1);

		// table
		TableLayout table = new TableLayout(this);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(tableLayoutParams);
		table.setColumnStretchable(0, true);
		table.setColumnStretchable(6, true);
		TableRow row = new TableRow(this);

		// First empty view
		TextView textView0 = new TextView(this);
		TextView textView7 = new TextView(this);

		TextView textView2 = new TextView(this);
		textView2.setBackgroundResource(R.drawable.word_shape);
		textView2.setText(Integer.toString(question.getFirst()));
		textView2.setTextSize(textSize);
		answerCells.add(textView2);
		textView2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < answerCells.size(); i++) {
					TextView cell = (TextView) answerCells.get(i);
					if (cell == v)
						cell.setBackgroundResource(R.drawable.word_shape_f);
					else
						cell.setBackgroundResource(R.drawable.word_shape);
				}
				showPictures(question.getFirst());
			}
		});

		TextView textView3 = new TextView(this);
		// The operator comes from the generated question's type, not from the `mode` argument
		// directly.
		textView3.setText(" " + operatorSymbol(question.getType()) + " ");
		textView3.setTextSize(textSize);

		TextView textView4 = new TextView(this);
		textView4.setBackgroundResource(R.drawable.word_shape);
		textView4.setText(Integer.toString(question.getSecond()));
		textView4.setTextSize(textSize);
		answerCells.add(textView4);
		textView4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < answerCells.size(); i++) {
					TextView cell = (TextView) answerCells.get(i);
					if (cell == v)
						cell.setBackgroundResource(R.drawable.word_shape_f);
					else
						cell.setBackgroundResource(R.drawable.word_shape);
				}
				showPictures(question.getSecond());
			}
		});

		TextView textView5 = new TextView(this);
		textView5.setText(" = ");
		textView5.setTextSize(textSize);
		resultView = new TextView(this);
		resultView.setTextSize(textSize);
		resultView.setText("  ");
		resultView.setBackgroundResource(R.drawable.word_shape);
		answerCells.add(resultView);
		resultView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < answerCells.size(); i++) {
					TextView cell = (TextView) answerCells.get(i);
					if (cell == v) {
						cell.setBackgroundResource(R.drawable.word_shape_f);
					} else
						cell.setBackgroundResource(R.drawable.word_shape);
				}
				// Shows the true answer as pictures, so a sum such as 9 + 8 draws a 17-picture
				// grid of four rows.
				showPictures(question.getAnswer());
			}
		});

		row.addView(textView0);
		row.addView(textView2);
		row.addView(textView3);
		row.addView(textView4);
		row.addView(textView5);
		row.addView(resultView);
		row.addView(textView7);
		table.addView(row);
		questionLayout.addView(table);

		TextView pt9 = new TextView(this);
		pt9.setText("");
		questionLayout.addView(pt9);
		buildNumberChoices();
	}

	/**
	 * Returns the pixel size of `value` in the given `TypedValue` unit, using the display metrics
	 * of the base context. It falls back to the system resources when the base context is null.
	 */
	public float toDp(int unit, float value) {
		Context c = getBaseContext();
		Resources r;
		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();
		return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
	}
	/**
	 * Redraws the picture grid in `picsLayout` with `count` copies of `picResource`, `picsPerRow`
	 * per row. The cell width is the main layout's current width divided by `picsPerRow`, and each
	 * cell is three quarters as tall as it is wide. Prompt rows are added above the grid each
	 * time, so any earlier grid and prompts are removed first.
	 */
	public void showPictures(int count) {
		cellWidth = mainLayout.getWidth() / picsPerRow;
		if (picTable != null) {
			picsLayout.removeAllViews();
		}
		TextView pt0 = new TextView(this);
		pt0.setText("");
		picsLayout.addView(pt0);

		TextView promptText = new TextView(this);
		promptText.setText(getString(R.string.pic_prompt_name));
		picsLayout.addView(promptText);

		TextView pt1 = new TextView(this);
		pt1.setText("");
		picsLayout.addView(pt1);

		// table
		picTable = new TableLayout(this);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		picTable.setLayoutParams(tableLayoutParams);
		picTable.setColumnStretchable(0, true);
		picTable.setColumnStretchable(6, true);
		TableRow row;

		// 行数向上取整
		int numRows = 1;
		// The row count is the ceiling of `count` / `picsPerRow`, with at least one row. For
		// example, 12 pictures at 5 per row give 12 % 5 = 2, so 1 + 12 / 5 = 3 rows; 10 gives
		// exactly 2 rows; 0 to 5 give 1 row.
		if (count > picsPerRow) {
			numRows = (count % picsPerRow) == 0 ? count / picsPerRow
					: 1 + count / picsPerRow;
		}
		for (int i = 0; i < numRows; i++) {
			row = new TableRow(this);

			TextView tv0 = new TextView(this);
			TextView tv7 = new TextView(this);

			row.addView(tv0);

			for (int j = 0; j < picsPerRow; j++) {
				TextView tv = new TextView(this);
				TableRow.LayoutParams cellLayoutParams = new TableRow.LayoutParams(
						cellWidth, (int) (cellWidth * 0.75));
				tv.setLayoutParams(cellLayoutParams);
				// Cells past `count` in the last row keep their size but get no image, so the rows
				// stay aligned; 12 pictures leave 3 blank cells in row 3.
				if ((i * picsPerRow + j) < count) {
					// Picture cells get ids `picIdBase` plus their 0-based position, so 12
					// pictures use ids 700 to 711.
					tv.setId(picIdBase + (i * picsPerRow + j));
					tv.setBackgroundResource(picResource);
				}
				tv.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						int id = v.getId();
						if (id > 0) {
							String num = Integer.toString(id - picIdBase + 1);
						}

					}
				});
				row.addView(tv);
			}
			row.addView(tv7);
			picTable.addView(row);
		}

		picsLayout.addView(picTable);
	}

	/**
	 * Returns a uniform random index in 0..length-1; `arr` must not be empty, or `nextInt` throws.
	 */
	public int randomIndex(int[] arr) {
		return new Random().nextInt(arr.length);
	}

	// 选择正确的答案
	private void buildNumberChoices() {
		// Adds the four numeric choices for an arithmetic round to `resultLayout`. This depends on
		// `question` having been generated first. A tapped choice is highlighted and compared with
		// the answer. A match shows a right image and copies the text into `resultView`; a miss
		// shows a wrong image.
		TextView pt2 = new TextView(this);
		pt2.setText("");
		resultLayout.addView(pt2);

		TextView promptText = new TextView(this);
		promptText.setText(getString(R.string.rlt_prompt_name));
		resultLayout.addView(promptText);

		TextView pt3 = new TextView(this);
		pt3.setText("");
		resultLayout.addView(pt3);

		// table
		TableLayout table = new TableLayout(this);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(tableLayoutParams);
		table.setColumnStretchable(0, true);
		// The row is empty view, four choices with three spacers between them, and an empty view:
		// nine children, so the outer columns 0 and 8 stretch.
		table.setColumnStretchable(8, true);

		int choiceValues[] = new int[4];
		Random rand = new Random();

		// The true answer goes in a random slot 0..3. The slots before and after it get distinct
		// wrong values, tracked as strings in `uniqueChecker`.
		int correctChoice = rand.nextInt(4);
		LinkedList uniqueChecker = new LinkedList();
		for (int i = 0; i < correctChoice; i++) {
			// randomly generate choice text
			int randomNum;
			do {
				// Wrong values are drawn from 0..answer+4 and exclude the answer and earlier
				// picks. That pool has answer+4 other values, at least 4, so three distinct ones
				// can always be found. For example, an answer of 0 leaves the pool 1..4.
				randomNum = rand.nextInt(question.getAnswer() + 5);
			} while (randomNum == question.getAnswer()
					|| uniqueChecker.contains(Integer.toString(randomNum)));
			choiceValues[i] = randomNum;
			uniqueChecker.add(Integer.toString(randomNum));
		}
		choiceValues[correctChoice] = question.getAnswer();
		for (int i = correctChoice + 1; i < choiceValues.length; i++) {
			// randomly generate choice text
			int randomNum;
			do {
				randomNum = rand.nextInt(question.getAnswer() + 5);
			} while (randomNum == question.getAnswer()
					|| uniqueChecker.contains(Integer.toString(randomNum)));
			choiceValues[i] = randomNum;
			uniqueChecker.add(Integer.toString(randomNum));
		}

		TableRow row = new TableRow(this);
		// First empty view
		TextView textView0 = new TextView(this);
		row.addView(textView0);

		for (int i = 0; i < 4; i++) {
			TextView textView = new TextView(this);
			textView.setBackgroundResource(R.drawable.word_shape);
			textView.setTextSize(textSize);

			choiceCells.add(textView);
			textView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					for (int i = 0; i < choiceCells.size(); i++) {
						TextView cell = (TextView) choiceCells.get(i);
						if (cell == v) {
							cell.setBackgroundResource(R.drawable.word_shape_f);
						} else
							cell.setBackgroundResource(R.drawable.word_shape);
					}
					TextView tv = (TextView) v;
					String text = String.valueOf(tv.getText()).trim();
					// `trim` removes the padding added below, so `parseInt` sees plain digits.
					if (Integer.parseInt(text) == question.getAnswer()) {
						showFeedbackImage(rightImages[randomIndex(rightImages)]);
						resultView.setText(tv.getText());
					} else {
						showFeedbackImage(wrongImages[randomIndex(wrongImages)]);
					}

				}
			});
				// Values below 10 are padded with a space on each side so one-digit cells are
				// roughly as wide as two-digit ones.
				if(choiceValues[i] < 10)
					textView.setText(" " + Integer.toString(choiceValues[i]) +" ");				
				else
					textView.setText(Integer.toString(choiceValues[i]));
			row.addView(textView);
			if (i < 3) {
				TextView textView01 = new TextView(this);
				textView01.setText("  ");
				textView01.setTextSize(textSize);
				row.addView(textView01);
			}
		}

		TextView textView9 = new TextView(this);
		row.addView(textView9);

		table.addView(row);
		resultLayout.addView(table);
		TextView pt4 = new TextView(this);
		pt4.setText("");
		resultLayout.addView(pt4);
	}

	/**
	 * Adds the three comparison symbols to `resultLayout`. A tapped symbol is highlighted, and
	 * after trimming it is matched as a string with the question's stored result. A match shows a
	 * right image and puts the symbol into the middle cell; a miss shows a wrong image.
	 */
	private void buildCompareChoices() {
		TextView pt2 = new TextView(this);
		pt2.setText("");
		resultLayout.addView(pt2);

		TextView promptText = new TextView(this);
		promptText.setText(getString(R.string.rlt_prompt_name));
		resultLayout.addView(promptText);

		TextView pt3 = new TextView(this);
		pt3.setText("");
		resultLayout.addView(pt3);

		// table
		TableLayout table = new TableLayout(this);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(tableLayoutParams);
		table.setColumnStretchable(0, true);
		// Empty view, three symbols, two spacers and an empty view make seven children, so columns
		// 0 and 6 are the stretched margins.
		table.setColumnStretchable(6, true);

		// These must be exactly the strings `generateQuestions` stores for mode 5, since the check
		// uses `equals`.
		String[] compareSymbols = {">", "=", "<"};
		TableRow row = new TableRow(this);
		// First empty view
		TextView textView0 = new TextView(this);
		row.addView(textView0);

		for (int i = 0; i < 3; i++) {
			TextView textView = new TextView(this);
			textView.setBackgroundResource(R.drawable.word_shape);
			textView.setTextSize(textSize);

			choiceCells.add(textView);
			textView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					for (int i = 0; i < choiceCells.size(); i++) {
						TextView cell = (TextView) choiceCells.get(i);
						if (cell == v) {
							cell.setBackgroundResource(R.drawable.word_shape_f);
						} else
							cell.setBackgroundResource(R.drawable.word_shape);
					}
					TextView tv = (TextView) v;
					String text = String.valueOf(tv.getText()).trim();
					if(text.equals(question.getCompareResult())){
						showFeedbackImage(rightImages[randomIndex(rightImages)]);
						resultView.setText(tv.getText());
					} else {
						showFeedbackImage(wrongImages[randomIndex(wrongImages)]);
					}
				}
			});
			textView.setText(" " + compareSymbols[i] + " ");

			row.addView(textView);
			if (i < 2) {
				TextView textView01 = new TextView(this);
				textView01.setText("  ");
				textView01.setTextSize(textSize);
				row.addView(textView01);
			}
		}

		TextView textView9 = new TextView(this);
		row.addView(textView9);

		table.addView(row);
		resultLayout.addView(table);
		TextView pt4 = new TextView(this);
		pt4.setText("");
		resultLayout.addView(pt4);
	}

	/**
	 * Builds a counting round. It draws `numberValue` in 1..`maxNumber`, shows that many pictures
	 * and leaves the question area empty. `buildPickChoices` then offers four numbers, and the
	 * player taps the one that matches the count.
	 */
	private void startNumberMode() {
		LinearLayout controlPicLy = findViewById(R.id.control_pic_ly);
		controlPicLy.setVisibility(View.GONE);
		// change bg
		scrollView.setBackgroundResource(backgrounds[randomIndex(backgrounds)]);

		questionLayout.removeAllViews();
		picsLayout.removeAllViews();
		resultLayout.removeAllViews();
		answerCells.clear();
		choiceCells.clear();

		picsLayout.setVisibility(View.VISIBLE);

		Random rand = new Random();
		// Draws again on 0, so the grid always shows at least one picture.
		do {
			numberValue = rand.nextInt(maxNumber + 1);
		} while (numberValue <= 0);

		// `picResource` must be chosen before `showPictures` runs, because the grid reads it.
		picResource = pictures[randomIndex(pictures)];

		showPictures(numberValue);
		buildPickChoices();
	}

	/**
	 * Same layout and slot logic as `buildNumberChoices`, but checked against `numberValue`. A
	 * correct tap only shows feedback, because this mode has no result cell.
	 */
	private void buildPickChoices() {
		TextView pt2 = new TextView(this);
		pt2.setText("");
		resultLayout.addView(pt2);

		TextView promptText = new TextView(this);
		promptText.setText(getString(R.string.rlt_prompt_name));
		resultLayout.addView(promptText);

		TextView pt3 = new TextView(this);
		pt3.setText("");
		resultLayout.addView(pt3);

		// table
		TableLayout table = new TableLayout(this);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(tableLayoutParams);
		table.setColumnStretchable(0, true);
		table.setColumnStretchable(8, true);

		int choiceValues[] = new int[4];
		Random rand = new Random();

		int correctChoice = rand.nextInt(4);
		LinkedList uniqueChecker = new LinkedList();
		for (int i = 0; i < correctChoice; i++) {
			// randomly generate choice text
			int randomNum;
			do {
				// Wrong values come from 1..`numberValue`+4 and exclude the true count and earlier
				// picks. That pool has `numberValue`+3 members, at least 4 since `numberValue` is
				// at least 1; a count of 1 leaves 2..5.
				randomNum = rand.nextInt(numberValue + 5);
			} while (randomNum == 0 || randomNum == numberValue
					|| uniqueChecker.contains(Integer.toString(randomNum)));
			choiceValues[i] = randomNum;
			uniqueChecker.add(Integer.toString(randomNum));
		}
		choiceValues[correctChoice] = numberValue;
		for (int i = correctChoice + 1; i < choiceValues.length; i++) {
			// randomly generate choice text
			int randomNum;
			do {
				randomNum = rand.nextInt(numberValue + 5);
			} while (randomNum == 0 || randomNum == numberValue
					|| uniqueChecker.contains(Integer.toString(randomNum)));
			choiceValues[i] = randomNum;
			uniqueChecker.add(Integer.toString(randomNum));
		}

		TableRow row = new TableRow(this);
		// First empty view
		TextView textView0 = new TextView(this);
		row.addView(textView0);

		for (int i = 0; i < 4; i++) {
			TextView textView = new TextView(this);
			textView.setBackgroundResource(R.drawable.word_shape);
			textView.setTextSize(textSize);

			choiceCells.add(textView);
			textView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					for (int i = 0; i < choiceCells.size(); i++) {
						TextView cell = (TextView) choiceCells.get(i);
						if (cell == v) {
							cell.setBackgroundResource(R.drawable.word_shape_f);
						} else
							cell.setBackgroundResource(R.drawable.word_shape);
					}
					TextView tv = (TextView) v;
					String text = String.valueOf(tv.getText()).trim();
					int ansNum=Integer.parseInt(text);
					if (ansNum == numberValue) {
						showFeedbackImage(rightImages[randomIndex(rightImages)]);
					} else {
						showFeedbackImage(wrongImages[randomIndex(wrongImages)]);
					}
				}
			});

			if(choiceValues[i] < 10)
				textView.setText(" " + Integer.toString(choiceValues[i]) +" ");				
			else
				textView.setText(Integer.toString(choiceValues[i]));
			row.addView(textView);
			if (i < 3) {
				TextView textView01 = new TextView(this);
				textView01.setText("  ");
				textView01.setTextSize(textSize);
				row.addView(textView01);
			}
		}

		TextView textView9 = new TextView(this);
		row.addView(textView9);

		table.addView(row);
		resultLayout.addView(table);
		TextView pt4 = new TextView(this);
		pt4.setText("");
		resultLayout.addView(pt4);
	}

	
	/**
	 * Builds an ordering round. It draws four distinct numbers below `maxNumber`, chooses
	 * ascending or descending order and computes the expected sequence in `sortedList`. The
	 * numbers go in the question row and four empty slots in the result row. Tapping moves numbers
	 * between the rows, and `checkAnswer` judges the slots once all four are filled.
	 */
	private void startArrangeMode(int mode) {
		LinearLayout controlPicLy = findViewById(R.id.control_pic_ly);
		// Only this mode shows the picture-toggle control; the other builders hide it.
		controlPicLy.setVisibility(View.VISIBLE);

		// change bg
		scrollView.setBackgroundResource(backgrounds[randomIndex(backgrounds)]);

		questionLayout.removeAllViews();
		picsLayout.removeAllViews();
		resultLayout.removeAllViews();
		picsLayout.setVisibility(View.VISIBLE);
		answerCells.clear();
		choiceCells.clear();
		// Both lists are kept across rounds, so they are cleared here. Otherwise `sortNumbers`
		// would add to the previous round's expected order.
		numberList.clear();
		sortedList.clear();
		picResource = pictures[randomIndex(pictures)];

        // 产生随机数
        for(int i=0; i<4; i++){
			int randNum;
        	Random rand = new Random();
			do{
				// Values are kept as strings, and a draw that repeats an earlier value is taken
				// again. With the smallest limit of 10 there are 10 candidates, so four distinct
				// values are always reachable.
				randNum = rand.nextInt(maxNumber);
			}while(numberList.contains(Integer.toString(randNum)));
			
			numberList.add(Integer.toString(randNum));
        }
                
        // 排序
        sortNumbers();

		// 显示随机数
		buildArrangeAnswerRow();
				
		// 显示结果
		buildArrangeChoiceRow();
	}

	// 显示结果
	private void buildArrangeChoiceRow() {
		// Adds the four empty slots the player fills. The prompt depends on `order`, so
		// `sortNumbers` must run before this. Tapping a filled slot hides the picture grid if
		// pictures are on. It then moves the slot's value back into the first empty number cell,
		// leaving the slot empty.
		TextView pt2 = new TextView(this);
		pt2.setText("");
		resultLayout.addView(pt2);

		TextView promptText = new TextView(this);
		promptText.setText((order == 0)? getString(R.string.rlt_arr_asc_prompt_name): getString(R.string.rlt_arr_desc_prompt_name));
		resultLayout.addView(promptText);

		TextView pt3 = new TextView(this);
		pt3.setText("");
		resultLayout.addView(pt3);

		// table
		TableLayout table = new TableLayout(this);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(tableLayoutParams);
		table.setColumnStretchable(0, true);
		table.setColumnStretchable(8, true);

		TableRow row = new TableRow(this);
		// First empty view
		TextView textView0 = new TextView(this);
		row.addView(textView0);

		for (int i = 0; i < 4; i++) {
			TextView textView = new TextView(this);
			textView.setBackgroundResource(R.drawable.word_shape);
			textView.setTextSize(textSize);
			choiceCells.add(textView);
			textView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					TextView tv = (TextView) v;
					String text = String.valueOf(tv.getText()).trim();

					if (picsVisible) {
						picsLayout.setVisibility(View.GONE);
					}
					// 把数字移回题目区
					for (int i = 0; i < answerCells.size(); i++) {
						TextView cell = (TextView) answerCells.get(i);
						String text2 = String.valueOf(cell.getText()).trim();
						// Cells count as empty when their trimmed text is "", which holds for the
						// four-space text that `setCellText` writes for an empty value.
						if (text2.equals("")) {
							setCellText(text, cell);
							setCellText("", tv);
							break;
						}
					}
				}
			});
			// Slots start empty, so `checkAnswer` does not judge anything until all four have been
			// filled.
			setCellText("", textView);
			row.addView(textView);
			if (i < 3) {
				TextView textView01 = new TextView(this);
				textView01.setText("  ");
				textView01.setTextSize(textSize);
				row.addView(textView01);
			}
		}

		TextView textView9 = new TextView(this);
		row.addView(textView9);

		table.addView(row);
		resultLayout.addView(table);
		TextView pt4 = new TextView(this);
		pt4.setText("");
		resultLayout.addView(pt4);
	}

	// 显示随机数
	private void buildArrangeAnswerRow() {
		// Adds the four numbers to place, in their random draw order. Tapping a number shows that
		// many pictures while pictures are on. It then moves the number into the first empty slot,
		// empties its own cell and calls `checkAnswer`. Tapping an already emptied cell hides the
		// grid and moves an empty value.
		TextView pt2 = new TextView(this);
		pt2.setText("");
		questionLayout.addView(pt2);

		TextView promptText = new TextView(this);
		promptText.setText((order == 0)? getString(R.string.qus_arr_acs_prompt_name): getString(R.string.qus_arr_desc_prompt_name));
		questionLayout.addView(promptText);

		TextView pt3 = new TextView(this);
		pt3.setText("");
		questionLayout.addView(pt3);

		// table
		TableLayout table = new TableLayout(this);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		table.setLayoutParams(tableLayoutParams);
		table.setColumnStretchable(0, true);
		table.setColumnStretchable(8, true);

		TableRow row = new TableRow(this);
		// First empty view
		TextView textView0 = new TextView(this);
		row.addView(textView0);

		for (int i = 0; i < 4; i++) {
			TextView textView = new TextView(this);
			textView.setBackgroundResource(R.drawable.word_shape);
			textView.setTextSize(textSize);

			// `numberList` keeps the unsorted draw order, which is the order the player sees.
			setCellText((String)numberList.get(i), textView);
			
			answerCells.add(textView);
			textView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					TextView tv = (TextView) v;
					String text = String.valueOf(tv.getText()).trim();

					if (picsVisible) {
						if(text.equals("")){
							picsLayout.setVisibility(View.GONE);
						} else {
							picsLayout.setVisibility(View.VISIBLE);
							showPictures(Integer.parseInt(text));
						}
					}
					// 移动数字到答案显示区
					for (int i = 0; i < choiceCells.size(); i++) {
						TextView cell = (TextView) choiceCells.get(i);
						String text2 = String.valueOf(cell.getText()).trim();
						if (text2.equals("")) {
							setCellText(text, cell);
							setCellText("", tv);							
							break;
						}
					}
					// Runs after every move. It gives feedback only when the fourth slot has just
					// been filled.
					checkAnswer();
				}
			});
			
			row.addView(textView);
			if (i < 3) {
				TextView textView01 = new TextView(this);
				textView01.setText("  ");
				textView01.setTextSize(textSize);
				row.addView(textView01);
			}
		}

		TextView textView9 = new TextView(this);
		row.addView(textView9);

		table.addView(row);
		questionLayout.addView(table);
		TextView pt4 = new TextView(this);
		pt4.setText("");
		questionLayout.addView(pt4);
	}

	// 检查答案
	private void checkAnswer() {
		// Gives feedback only when every slot holds a value. It compares each slot with the same
		// position in `sortedList`: all four matching shows a right image, and anything else shows
		// a wrong one. One empty slot ends the scan at once and gives no feedback.
		boolean countOK = true;
		int correctCount = 0;
		for (int i = 0; i < choiceCells.size(); i++) {
			TextView cell = (TextView) choiceCells.get(i);
			String text2 = String.valueOf(cell.getText()).trim();
			if (text2.equals("")) {
				countOK = false;
				break;
			} else {
					// Compared as integers, so the padding `setCellText` adds to one-digit values
					// does not matter.
					if(Integer.parseInt((String)sortedList.get(i)) == Integer.parseInt(text2)){
						correctCount++;
					}
			}
		}
							
		if (countOK) {
			if(correctCount == 4){
				showFeedbackImage(rightImages[randomIndex(rightImages)]);				
			} else {					
				showFeedbackImage(wrongImages[randomIndex(wrongImages)]);
			}
		}
	}
	
	// 随机决定升序或降序，并用插入排序生成正确答案
    private void sortNumbers(){
    	// 排序
        Random rand = new Random();
        
        // 0=ACS, 1=Desc
		order = rand.nextInt(2);
		
        // Chooses `order` at random (0 ascending, 1 descending) and builds `sortedList` by
        // insertion. Each number is inserted before the first sorted value it beats, or appended
        // if it beats none. Ascending with draws 7, 2, 9, 4: [7], then 2 < 7 gives [2, 7], then 9
        // beats nothing and is appended as [2, 7, 9], then 4 < 7 at index 1 gives [2, 4, 7, 9].
        for(int i=0; i< numberList.size(); i++){
        	// 插入排序            
        		int valCurrent = Integer.parseInt((String)numberList.get(i));
                
                if(i==0) {
                	sortedList.add(numberList.get(0));                	
                } else {
                	int j=0;
                	// After an insert and break, `j` is below the grown size, so the append after
                	// this loop runs only when no insert happened.
                	for(; j < sortedList.size(); j++){
                		int valSorted = Integer.parseInt((String)sortedList.get(j));
                		
                		if (order == 0) {
                			if(valCurrent< valSorted){
                				sortedList.add(j, numberList.get(i));
                        		break;
                        	}
                		} else {
                			if(valCurrent>valSorted){
                				sortedList.add(j, numberList.get(i));
                        		break;
                        	}
                		}
                    	
                    }
                	// 最大值
                	if(j == sortedList.size())
                		sortedList.addLast(numberList.get(i));
                	
                }
        }
    }
    
	// 填充内容
    private void setCellText(String str, TextView cell){
		// Writes a cell's value so that empty and one-character values take up space: "" becomes
		// four spaces and "5" becomes " 5 ". Longer strings are written as they are. Every reader
		// trims the text, so the padding never reaches the logic.
		if(str.length() == 0){		
			cell.setText("    "); 
		}				
		else if(str.length() == 1){
			str = " " + str + " ";
			cell.setText(str); 
		}				
		else{
			cell.setText(str); 
		}
    }

	/**
	 * Decodes the drawable, scales it to 150 dip wide while keeping its aspect ratio, and shows it
	 * as the custom view of a short toast.
	 */
	public void showFeedbackImage(int resource) {
		ImageView image = new ImageView(this);

		// The entries of rightImages and wrongImages are drawable resources decoded here as
		// images.
		Bitmap feedbackBitmap = BitmapFactory.decodeResource(
				getResources(), resource);

		int bitmapWidth = feedbackBitmap.getWidth();
		int bitmapHeight = feedbackBitmap.getHeight();

		// The value is converted from dp to pixels.
		int targetWidth = (int) toDp(TypedValue.COMPLEX_UNIT_DIP, 150);
		// The height in dip is computed with integer division before conversion to pixels. For
		// example, a 400x300 bitmap gives 300 * 150 / 400 = 112 dip.
		int targetHeight = (int) toDp(TypedValue.COMPLEX_UNIT_DIP,
				bitmapHeight * 150 / bitmapWidth);
										

		Bitmap bMapScaled = Bitmap.createScaledBitmap(
				feedbackBitmap, targetWidth, targetHeight, false);
		image.setImageBitmap(bMapScaled);

		image.setBackgroundColor(Color.TRANSPARENT);

		// create a dynamic view
		Toast toast = new Toast(this);
		// The toast's custom view is the image alone, with no text.
		toast.setView(image);
		toast.setDuration(Toast.LENGTH_SHORT);

		toast.show();
	}

	/**
	 * Sets up the screen in this order: layout, interstitial preload, views, lists, buttons, and
	 * finally `initRanSpinner` for addition. The layouts and lists must exist before the spinner's
	 * first selection calls `startMode`, which clears and fills them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		loadInterstitial();

		player = new MediaPlayer();

		// Addition is the starting mode, so the first spinner shows the addition limits.
		mode = 1;
		scrollView = findViewById(R.id.scrollView1);

		mainLayout = findViewById(R.id.mainLy);

		questionLayout = findViewById(R.id.quesLy);
		picsLayout = findViewById(R.id.picsLy);
		resultLayout = findViewById(R.id.rltLy);

		questionLayout.setBackgroundResource(R.drawable.bdshape1);
		resultLayout.setBackgroundResource(R.drawable.bdshape1);

		// The cell lists and ordering lists are created once here and only cleared later, so the
		// builders and listeners can rely on them being non-null.
		answerCells = new LinkedList();
		choiceCells = new LinkedList();

		numberList = new LinkedList();
		sortedList = new LinkedList();
		order = 0;
		picsVisible = true;
		
		Button returnButton = findViewById(R.id.rtnButton);
		// Ends the activity with `RESULT_CANCELED`, returning the intent that started it.
		returnButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = getIntent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

		Button picturesButton = findViewById(R.id.picButton);
		picturesButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Button bt = (Button) v;
				// `picsVisible` also decides whether the arrange-mode taps show or hide the grid.
				// The button label switches to the opposite action.
				if (picsVisible) {
					picsVisible = false;
					bt.setText(R.string.dis_num_pic_name);
					picsLayout.setVisibility(View.GONE);
				} else {
					picsVisible = true;
					bt.setText(R.string.close_num_pic_name);
					picsLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// 比大小，添加方法
        Button compareButton = findViewById(R.id.compButton);
        // All six mode buttons follow one rule. Switching to another mode rebuilds the spinner,
        // whose initial selection starts the round. Pressing the current mode again starts a new
        // round at the same `maxNumber`.
        compareButton.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
            	 if(mode != 5){
            		 mode = 5;
            		 initRanSpinner();
            	 } else {
            		 startMode(5); 
            	 }

             }
        });
        
		// 数字排序，添加方法
        Button arrangeButton = findViewById(R.id.arrangeButton);
        arrangeButton.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
            	 if(mode != 7){
            		 mode = 7;
            		 initRanSpinner();
            	 } else {
            		 startMode(7); 
            	 }
             }
        });

		// 数字-图片，添加方法
        Button numberButton = findViewById(R.id.numButton);
        numberButton.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
            	 if(mode != 6){
            		 mode = 6;
            		 initRanSpinner();
            	 } else {
            		 startMode(6); 
            	 }
             }
        });

		// 加法
        ImageButton addButton = findViewById(R.id.addBtn);
        addButton.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
            	 if(mode != 1){
            		 mode = 1;
            		 initRanSpinner();
            	 } else {
            		 startMode(1); 
            	 }
             }
        });

		// 减法
        ImageButton minusButton = findViewById(R.id.minusBtn);
        minusButton.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
            	 if(mode != 2){
            		 mode = 2;
            		 initRanSpinner();
            	 } else {
            		 startMode(2); 
            	 }
             }
        });

		// 乘法
        ImageButton multipleButton = findViewById(R.id.multipleBtn);
        multipleButton.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
            	 if(mode != 3){
            		 mode = 3;
            		 initRanSpinner();
            	 } else {
            		 startMode(3); 
            	 }
             }
        });

		// Builds the addition spinner, whose first selection starts the first round.
		initRanSpinner();
	}

	/**
	 * Creates the interstitial once, with a listener that keeps `interstitialLoaded` in step with
	 * load results, and requests the first ad at once.
	 */
	private void loadInterstitial() {
		if (interstitialAD == null) {
			interstitialAD = new UnifiedInterstitialAD(MainActivity.this, "YOUR_INTERSTITIAL_POS_ID", 
                    new UnifiedInterstitialADListener() {
                 @Override
                  public void onADReceive() {
                        // Tells `showInterstitial` that a loaded ad can be shown.
                        interstitialLoaded = true;
                        Log.i(logTag, "receive spotad spotload=" + interstitialLoaded);
                  }
            
                  @Override
                  public void onNoAD(AdError error) {
                        // A failed load leaves the flag false, so the next load branch in
                        // `showInterstitial` requests again.
                        interstitialLoaded = false;
                        String str = String.format(Locale.getDefault(), 
                        		"spotload=false onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg());
                        Log.i(logTag, str);
                  }
            
                  @Override
                  public void onVideoCached() {
                        Log.i(logTag, "onVideoCached");
                  }
            
                  @Override
                  public void onADExposure() {
                	  Log.i(logTag, "onADExposure");
                  }
            
                  @Override
                  public void onADClicked() {
            	      Log.i(logTag, "onADClicked");
                  }
            
                  @Override
                  public void onADOpened() {
                	  Log.i(logTag, "onADOpened");
                  }
            
                  @Override
                  public void onRenderSuccess() {
                  }
            
                  @Override
                  public void onRenderFail() {
                  }
            
                  @Override
                  public void onADLeftApplication() {
                	  Log.i(logTag, "onADLeftApplication");
                  }
        
                  @Override
                  public void onADClosed() {
            	      Log.i(logTag, "onADClosed");
                  }
        });
		
			interstitialAD.loadAD();
		}
	}
	
	/**
	 * Releases the interstitial, the banner and the media player, each only if it was created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (interstitialAD != null) {
			interstitialAD.destroy();
        }
		
        if (bannerView != null) {
            bannerView.destroy();
        }		

		// 释放播放器
		if (player != null) {
			player.release();
		}
	}
	
	/**
	 * Created in `onCreate` and released in `onDestroy`.
	 */
	MediaPlayer player = null;// 播放音乐的对象 
}
