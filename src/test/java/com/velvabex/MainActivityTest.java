/*
 * Drives MainActivity through clicks and reads its package-visible fields (answerCells,
 * choiceCells, resultView, picTable and others) to check answers, hint pictures, ads and controls.
 * Each test gets a fresh activity, and every tap drains the main looper so toasts and posted work
 * land before the asserts. Questions are random, so tests compute the expected answer from the
 * shown numbers, and some tests loop until every case has appeared.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntBinaryOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;

	@Before
	public void open() {
		// setup() takes the activity through create, start and resume and makes its window
		// visible; idling then runs whatever the activity posted.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	void tap(int id) {
		tap(activity.findViewById(id));
	}

	/**
	 * Takes Object so cells from the activity's lists can be passed without casting; a non-View
	 * throws ClassCastException, and null throws NullPointerException.
	 */
	void tap(Object view) {
		((View) view).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String text(Object cell) {
		// Trimming lets a padded cell such as " 7 " compare equal to "7".
		return String.valueOf(((TextView) cell).getText()).trim();
	}

	static int number(Object cell) {
		// An empty cell gives "", and parseInt throws NumberFormatException on it.
		return Integer.parseInt(text(cell));
	}

	// 显示（或不显示）value的第一个选项格
	TextView choice(String value, boolean showing) {
		// With showing false this returns the first cell whose text differs from value, i.e. a
		// wrong option. For cells 3, 5, 7, 8 and value "7" it gives 3; with showing true it gives
		// 7. It returns null if no cell qualifies.
		for (Object cell : activity.choiceCells)
			if (text(cell).equals(value) == showing)
				return (TextView) cell;
		return null;
	}

	// 最近一次提示图片的资源id
	static int toastImage() {
		Toast toast = ShadowToast.getLatestToast();
		ImageView image = (ImageView) toast.getView();
		// Follows the toast's ImageView to its bitmap, then through Robolectric shadows to the
		// bitmap it was created from and that bitmap's source resource id. A toast whose view is
		// not an ImageView throws ClassCastException.
		return shadowOf(shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromBitmap()).getCreatedFromResId();
	}

	static void assertRightImage() {
		int image = toastImage();
		// Either of the two right images is accepted.
		assertTrue(image == R.drawable.pright || image == R.drawable.right7);
	}

	// 先选错再选对：错的只出错误图片，对的把答案填进结果格
	void checkArithmetic(int button, IntBinaryOperator operation) {
		tap(button);
		// The operands are the first two answer cells in order, e.g. 9 and 4 give 5 for
		// subtraction and 36 for multiplication.
		int answer = operation.applyAsInt(number(activity.answerCells.get(0)), number(activity.answerCells.get(1)));
		tap(choice("" + answer, false));
		assertEquals(R.drawable.pwrong, toastImage());
		// A wrong pick must leave the result cell blank.
		assertEquals("", text(activity.resultView));
		tap(choice("" + answer, true));
		assertRightImage();
		assertEquals("" + answer, text(activity.resultView));
	}

	@Test
	public void addition() {
		checkArithmetic(R.id.addBtn, (a, b) -> a + b);
	}

	@Test
	public void subtraction() {
		checkArithmetic(R.id.minusBtn, (a, b) -> a - b);
	}

	@Test
	public void multiplication() {
		checkArithmetic(R.id.multipleBtn, (a, b) -> a * b);
	}

	// 直到 >、<、= 都出现过：选错只出错误图片，选对填进空格
	@Test
	public void compare() {
		Set<String> seen = new HashSet<>();
		// Each pass draws a new question. The cap of 200 ends the loop, so a sign that never
		// appears fails the final assert instead of looping forever.
		for (int i = 0; i < 200 && seen.size() < 3; i++) {
			tap(R.id.compButton);
			int difference = number(activity.answerCells.get(0)) - number(activity.answerCells.get(1));
			// For example, 6 and 6 give a difference of 0, so "=".
			String right = difference > 0 ? ">" : difference < 0 ? "<" : "=";
			seen.add(right);
			tap(choice(right, false));
			assertEquals(R.drawable.pwrong, toastImage());
			assertEquals("", text(activity.resultView));
			tap(choice(right, true));
			assertRightImage();
			assertEquals(right, text(activity.resultView));
		}
		assertEquals(3, seen.size());
	}

	// 图片区里有图片的格子数
	int pictureCount() {
		int count = 0;
		for (int r = 0; r < activity.picTable.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) activity.picTable.getChildAt(r);
			// Every row must have exactly 7 cells; only cells with ids at or above picIdBase count
			// as pictures.
			assertEquals(7, row.getChildCount());
			for (int c = 0; c < row.getChildCount(); c++)
				if (row.getChildAt(c).getId() >= activity.picIdBase)
					count++;
		}
		return count;
	}

	@Test
	public void countThePictures() {
		tap(R.id.numButton);
		int count = pictureCount();
		// (count + 4) / 5 is count / 5 rounded up: 12 pictures need 16 / 5 = 3 rows.
		assertEquals((count + 4) / 5, activity.picTable.getChildCount());
		tap(choice("" + count, false));
		assertEquals(R.drawable.pwrong, toastImage());
		tap(choice("" + count, true));
		assertRightImage();
	}

	boolean ascending() {
		// The second child of resultLayout holds the direction prompt; anything but the ascending
		// prompt is treated as descending.
		return text(activity.resultLayout.getChildAt(1)).equals(activity.getString(R.string.rlt_arr_asc_prompt_name));
	}

	// 按题目要求的顺序排好的数字
	List<String> promptOrder() {
		List<String> numbers = new ArrayList<>();
		for (Object cell : activity.answerCells)
			numbers.add(text(cell));
		// Numeric comparison, since string order would put "10" before "9".
		numbers.sort((x, y) -> Integer.parseInt(x) - Integer.parseInt(y));
		if (!ascending())
			Collections.reverse(numbers);
		return numbers;
	}

	List<String> answerRow() {
		List<String> row = new ArrayList<>();
		for (Object cell : activity.choiceCells)
			row.add(text(cell));
		return row;
	}

	/**
	 * Taps the first answer cell with that text. It does nothing if none matches, and with
	 * duplicate values it always hits the first.
	 */
	void tapNumber(String value) {
		for (Object cell : activity.answerCells)
			if (text(cell).equals(value)) {
				tap(cell);
				return;
			}
	}

	@Test
	public void arrange() {
		tap(R.id.arrangeButton);
		List<String> order = promptOrder();
		// Tapping an empty answer slot must not change the numbers offered.
		tap(activity.choiceCells.get(0));
		assertEquals(order, promptOrder());
		// 最后两个数对调：前两个对，整行仍算错
		tapNumber(order.get(0));
		tapNumber(order.get(1));
		tapNumber(order.get(3));
		// No toast after three picks: the row is judged only once all four slots are filled. With
		// order 2, 5, 8, 9 the row becomes 2, 5, 9, 8.
		assertEquals(0, ShadowToast.shownToastCount());
		tapNumber(order.get(2));
		assertEquals(R.drawable.pwrong, toastImage());
		// Tapping each filled slot empties it again, and the offered numbers must come back
		// unchanged.
		for (Object cell : activity.choiceCells)
			tap(cell);
		assertEquals(Arrays.asList("", "", "", ""), answerRow());
		assertEquals(order, promptOrder());
		for (String value : order)
			tapNumber(value);
		assertEquals(order, answerRow());
		assertRightImage();
	}

	@Test
	public void pictureHints() {
		// Tapping an operand shows that many pictures. The result tap expects first plus second,
		// so the opening question must be addition.
		tap(activity.answerCells.get(0));
		int first = number(activity.answerCells.get(0));
		assertEquals(first, pictureCount());
		tap(activity.resultView);
		assertEquals(first + number(activity.answerCells.get(1)), pictureCount());
		// On a compare question, tapping the result hides the picture area instead.
		tap(R.id.compButton);
		tap(activity.answerCells.get(1));
		assertEquals(number(activity.answerCells.get(1)), pictureCount());
		tap(activity.resultView);
		assertEquals(View.GONE, activity.picsLayout.getVisibility());
	}

	// 乘法的最大数从5换成8：重新出题，因数在0到7之间，且能超过原来的范围
	@Test
	public void numberRange() {
		tap(R.id.multipleBtn);
		assertEquals(3, activity.spinner.getCount());
		Object before = activity.resultView;
		// Changing the range rebuilds the question, so resultView must be a new object.
		activity.spinner.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertNotSame(before, activity.resultView);
		int largest = 0;
		// Over 30 draws, the largest operand must reach 5 (beyond the old limit) and stay at most
		// 7.
		for (int i = 0; i < 30; i++) {
			largest = Math.max(largest, Math.max(number(activity.answerCells.get(0)), number(activity.answerCells.get(1))));
			tap(R.id.multipleBtn);
		}
		assertTrue(largest >= 5 && largest < 8);
	}

	@Test
	public void pictureToggle() {
		View toggleRow = activity.findViewById(R.id.control_pic_ly);
		// The picture toggle row is hidden at start and shown on arrange questions.
		assertEquals(View.GONE, toggleRow.getVisibility());
		tap(R.id.arrangeButton);
		assertEquals(View.VISIBLE, toggleRow.getVisibility());
		Button toggle = activity.findViewById(R.id.picButton);
		tap(toggle);
		assertEquals(View.GONE, activity.picsLayout.getVisibility());
		// The button label follows the state: one string while the pictures are hidden, the other
		// while they are shown.
		assertEquals(activity.getString(R.string.dis_num_pic_name), toggle.getText().toString());
		tap(toggle);
		assertEquals(View.VISIBLE, activity.picsLayout.getVisibility());
		assertEquals(activity.getString(R.string.close_num_pic_name), toggle.getText().toString());
	}

	@Test
	public void returnCloses() {
		tap(R.id.rtnButton);
		assertTrue(activity.isFinishing());
		// RESULT_CANCELED is what an activity reports when setResult was never called.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	// 插屏广告每三次出题展示一次，展示后的下一次出题再加载
	@Test
	public void ads() {
		ViewGroup banner = activity.findViewById(R.id.adLayout_pm_gdt);
		assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
		// Clearing the log here means only the six taps below are counted.
		ShadowLog.clear();
		for (int i = 0; i < 6; i++)
			tap(R.id.addBtn);
		long shown = ShadowLog.getLogsForTag(activity.logTag).stream().filter(l -> l.msg.equals("onADExposure")).count();
		long loaded = ShadowLog.getLogsForTag(activity.logTag).stream().filter(l -> l.msg.startsWith("receive spotad")).count();
		// Six taps under AdPolicy's every-third-call rule give exactly two exposures; loads only
		// need to happen at least once.
		assertEquals(2, shown);
		assertTrue(loaded >= 1);
	}

	// 减法不出负数；四个选项互不相同且只含一次答案；排序按各自的升降序判对
	@Test
	public void questionRules() {
		for (int i = 0; i < 30; i++) {
			tap(R.id.minusBtn);
			int answer = number(activity.answerCells.get(0)) - number(activity.answerCells.get(1));
			assertTrue(answer >= 0);
			List<String> choices = answerRow();
			assertEquals(4, choices.stream().distinct().count());
			assertTrue(choices.contains("" + answer));
		}
		boolean[] seen = new boolean[2];
		for (int i = 0; i < 60 && !(seen[0] && seen[1]); i++) {
			// Clearing toasts on each pass makes assertRightImage fail on a missing toast rather
			// than read an earlier one.
			ShadowToast.reset();
			tap(R.id.arrangeButton);
			// Index 0 marks an ascending question, index 1 a descending one.
			seen[ascending() ? 0 : 1] = true;
			for (String value : promptOrder())
				tapNumber(value);
			assertRightImage();
		}
		assertTrue(seen[0] && seen[1]);
	}
}
