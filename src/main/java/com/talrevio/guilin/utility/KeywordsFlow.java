/*
 * A FrameLayout that scatters up to twenty keywords as TextViews with random colour, size and
 * position, and animates them in and out. show marks a layout as needed and runs the exit
 * animation on the current children; arrangeKeywords then builds the new views. onGlobalLayout
 * retries arrangeKeywords whenever the size changes, so a show made before the view has a size
 * takes effect at the first layout. Each TextView carries an int[4] tag holding x, y, text width
 * and vertical distance from the centre. The sorting, collision and animation code all read this
 * tag. The animation objects are static, so all instances share them and each init replaces them.
 */
package com.talrevio.guilin.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class KeywordsFlow extends FrameLayout implements
		ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Initial animDuration, which also sets the minimum gap between two effective show calls.
	 */
	public static final long DEFAULT_DURATION = 800;
	// Maximum amount of keywords.
	public static final int MAX_KEYWORDS = 20;
	// Base text size of keywords.
	public static final int BASE_TEXT_SIZE = 14;

	public static final int MAX_VIEWS = 20;

	/**
	 * show acts on ANIM_ENTER or ANIM_EXIT and pairs each with a slide type. createAnimation
	 * builds nothing but the duration and interpolator for any other value.
	 */
	public static final int ANIM_NONE = 0;
	public static final int ANIM_ENTER = 1;
	public static final int ANIM_EXIT = 2;
	public static final int ANIM_ZOOM_EXIT = 3;
	public static final int ANIM_FADE_IN = 1;
	public static final int ANIM_FADE_OUT = 2;
	public static final int ANIM_SCALE_IN = 1;
	public static final int ANIM_SCALE_OUT = 2;
	public static final int ANIM_SLIDE_IN = 3;
	public static final int ANIM_SLIDE_OUT = 4;
	/**
	 * Shared by every instance and rebuilt in each init; createAnimation adds these same objects
	 * to every set it builds.
	 */
	private static Interpolator interpolator;
	private static AlphaAnimation fadeInAnim;
	private static AlphaAnimation fadeOutAnim;
	private static ScaleAnimation scaleDownAnim;
	private static ScaleAnimation scaleUpAnim;
	private static ScaleAnimation scaleInAnim;
	private static ScaleAnimation scaleOutAnim;
	// State fields.
	private Random random;
	/**
	 * Set by show and cleared by arrangeKeywords, so one show produces at most one arrangement
	 * even if layout passes repeat.
	 */
	private boolean needsLayout;
	/**
	 * Last size seen by onGlobalLayout; while zero, arrangeKeywords does nothing.
	 */
	private int width;
	private int height;
	private int enterAnimType;
	private int exitAnimType;
	/**
	 * Time of the last arrangement; show ignores calls within animDuration of it.
	 */
	private long lastLayoutTime;
	private long animDuration;
	/**
	 * Distinct strings in insertion order, at most MAX_KEYWORDS, kept by addKeyword.
	 */
	private Vector keywords;
	// Event listeners.
	private View.OnClickListener clickListener;

	public KeywordsFlow(Context context) {
		super(context);
		init();
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Exchange sort of the first count elements by tag index 3, ascending, so the keyword nearest
	 * the vertical centre comes first; elements past count keep their place.
	 */
	private void sortByDistance(LinkedList elements, int count) {
		for (int i = 0; i < count; i++) {
			for (int j = i + 1; j < count; j++) {
				int[] fi = (int[]) ((TextView) elements.get(j)).getTag();
				int[] fj = (int[]) ((TextView) elements.get(i)).getTag();
				// Swap i for j.
				if (fi[3] < fj[3]) {
					TextView tvi = (TextView) elements.get(i);
					elements.set(i, (TextView) elements.get(j));
					elements.set(j, tvi);
				}
			}
		}

	}

	/**
	 * Adds the keywords of one half (above or below the centre), nearest first. On horizontal
	 * overlap with an earlier keyword on the same side, the gap becomes the vertical distance to
	 * that keyword; otherwise it is the distance to the centre. A gap above yGap pulls the keyword
	 * towards the centre, and then it is added and given the enter animation.
	 */
	private void layoutViews(LinkedList elements, int centerX, int centerY,
			int yGap) {
		boolean hit;
		int count = elements.size();
		sortByDistance(elements, count);
		// Place keywords by distance from center.
		for (int i = 0; i < count; i++) {
			TextView tv = (TextView) elements.get(i);
			int[] fi = (int[]) tv.getTag();
			int vDist = Math.abs(fi[1] - centerY);
			hit = false;
			// Make sure it does not overlap with an already drawn keyword.
			for (int j = i - 1; j >= 0; j--) {
				int[] fj = (int[]) ((TextView) elements.get(j)).getTag();
				int fjL = fj[0];
				int fjR = fjL + fj[2];
				// This keyword is located on the same side (up / down).
				if ((fj[1] - centerY) * (fi[1] - centerY) > 0) {
					if (rangesOverlap(fjL, fjR, fi[0], fi[0] + fi[2])) {
						hit = true;
						vDist = Math.abs(fi[1] - fj[1]);
						// hit is true here, so within yGap the gap becomes 0 and the keyword is
						// not moved.
						if (vDist <= yGap) {
							vDist = hit ? 0 : vDist;
						}
						break;
					}
				}
			}
			// If overlap occurs, try to reduce the vertical distance from center.
			if (vDist > yGap) {
				// d is at least half the excess and below the excess; for example, vDist 100 and
				// yGap 40 give an excess of 60 and d between 30 and 59.
				int excess = vDist - yGap;
				int d = Math.max(random.nextInt(excess), excess >> 1);
				// Adjust y position towards the center.
				fi[1] -= (fi[1] - centerY) * d / Math.abs(fi[1] - centerY);
				fi[3] = Math.abs(fi[1] - centerY);
				// Since the y position has changed, sort the placed keywords again.
				sortByDistance(elements, i + 1);
			}
			// Finally, draw the keyword.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Absolute placement: the margins from the top-left corner hold the tag's x and y.
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.leftMargin = fi[0];
			lp.topMargin = fi[1];
			addView(tv, lp);
			// Register a new animation for this keyword.
			AnimationSet aset = createAnimation(fi, centerX, centerY,
					enterAnimType);
			tv.startAnimation(aset);
		}
	}

	/**
	 * True when the closed ranges [r0,r1] and [l0,l1] share any point, touching ends included;
	 * 10..50 and 50..80 overlap, 10..50 and 51..80 do not.
	 */
	private boolean rangesOverlap(int r0, int r1, int l0, int l1) {
		return (l0 >= r0 && l0 <= r1) || (l1 >= r0 && l1 <= r1) || (r0 >= l0 && r0 <= l1)
				|| (r1 >= l0 && r1 <= l1);
	}

	/**
	 * Removes a random column and a random row from the free lists, so no two keywords in one
	 * arrangement share either. The caller fills indices 2 and 3.
	 */
	private int[] pickRandomPosition(Random random, LinkedList xPosArr,
			LinkedList yPosArr, int blockH) {
		int arr[] = new int[4];
		arr[0] = ((Integer) xPosArr.remove(random.nextInt(xPosArr.size())))
				.intValue();
		arr[1] = ((Integer) yPosArr.remove(random.nextInt(yPosArr.size()))).intValue();
		return arr;
	}

	/**
	 * Shared by all constructors; it registers this view as its own global-layout listener and
	 * rebuilds the static animations.
	 */
	private void init() {
		lastLayoutTime = 0;
		animDuration = DEFAULT_DURATION;
		random = new Random();
		keywords = new Vector(MAX_KEYWORDS);
		// Re-arrange the keywords whenever the view size changes.
		getViewTreeObserver().addOnGlobalLayoutListener(this);

		interpolator = AnimationUtils.loadInterpolator(getContext(),
				android.R.anim.decelerate_interpolator);
		fadeInAnim = new AlphaAnimation(0, 1);
		fadeOutAnim = new AlphaAnimation(1, 0);
		// With the default pivot at the view's top-left, enter shrinks from double size and exit
		// grows to double.
		scaleDownAnim = new ScaleAnimation(2, 1, 2, 1);
		scaleUpAnim = new ScaleAnimation(1, 2, 1, 2);
		scaleInAnim = new ScaleAnimation(0, 1, 0, 1);
		scaleOutAnim = new ScaleAnimation(1, 0, 1, 0);
	}

	/**
	 * Walks the children from last to first so that removals do not shift the indices still to
	 * visit. GONE views go at once; the others get the exit animation with a KeywordViewHider as
	 * its listener.
	 */
	private void animateOutChildren() {
		int childCount = getChildCount();
		for (int i = childCount - 1; i >= 0; i--) {
			TextView tvi = (TextView) getChildAt(i);
			// Views that are already gone are removed immediately.
			if (tvi.getVisibility() == View.GONE) {
				removeView(tvi);
			} else {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvi
						.getLayoutParams();
				// createAnimation reads only indices 0 to 2, which here hold the current left, top
				// and width.
				int[] fi = new int[] { lp.leftMargin, lp.topMargin, tvi.getWidth() };
				AnimationSet aset = createAnimation(fi, width >> 1, height >> 1,
						exitAnimType);
				tvi.startAnimation(aset);
				aset.setAnimationListener(new KeywordViewHider(this, tvi));
			}
		}
	}

	/**
	 * Runs only when the view has a size, keywords exist and show asked for a layout, and returns
	 * whether it ran. It splits the area into count columns and count rows and deals each keyword
	 * one of each at random. Then it lays out the upper and lower halves separately.
	 */
	private boolean arrangeKeywords() {
		boolean show = false;
		if (width > 0 && height > 0 && keywords != null && keywords.size() > 0
				&& needsLayout == true) {
			needsLayout = false;
			lastLayoutTime = System.currentTimeMillis();
			int centerX = width >> 1;
			int centerY = height >> 1;

			int count = keywords.size();
			// Example: 480×800 with 10 keywords gives cells 48 wide and 80 high; rows start a
			// quarter cell down, at 20, 100, 180 and so on.
			int viewH = height / count;
			int viewW = width / count;
			LinkedList avXPos = new LinkedList();
			LinkedList avYPos = new LinkedList();
			for (int i = 0; i < count; i++) {
				avXPos.add(i * viewW);
				avYPos.add(i * viewH + (viewH >> 2));
			}

			LinkedList topViews = new LinkedList();
			LinkedList bottomViews = new LinkedList();
			int shadowColor = 0xDD696969;
			float shadowRadius = 1f, shadowDx = 1f, shadowDy = 1f;
			for (int i = 0; i < count; i++) {
				String feature = (String) keywords.get(i);

				// Opaque colour whose red byte stays at most 0x77; green and blue can take any
				// value.
				int rcolor = 0xFF000000 | random.nextInt(0x0077FFFF);
				int[] fi = pickRandomPosition(random, avXPos, avYPos, viewW);
				// Text size is 14 to 20 sp.
				int textSize = BASE_TEXT_SIZE + random.nextInt(7);

				TextView tv = new TextView(getContext());
				tv.setOnClickListener(clickListener);
				tv.setText(feature);
				tv.setTextColor(rcolor);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				tv.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
				tv.setGravity(Gravity.CENTER);

				// Pixel width of the text from the paint, known before the view is laid out.
				int featureWidth = (int) Math.ceil(tv.getPaint().measureText(feature));
				fi[2] = featureWidth;
				// Check for the x pos to not lie outside the right boundary.
				if (fi[0] + featureWidth > width - (viewW >> 1)) {
					fi[0] = width - featureWidth - viewW + random.nextInt(viewW >> 1);
				} else if (fi[0] == 0) {
					// To prevent the textview from sticking to the left boundary.
					fi[0] = Math.max(random.nextInt(viewW), viewW / 3);
				}
				fi[3] = Math.abs(fi[1] - centerY);
				tv.setTag(fi);

				// Keywords exactly on the centre row go with the top half.
				if (fi[1] > centerY) {
					bottomViews.add(tv);
				} else {
					topViews.add(tv);
				}
			}
			// Arrange keywords by sorting them by y distance from center, then
			// analyzing collision area.
			layoutViews(topViews, centerX, centerY, viewH);
			layoutViews(bottomViews, centerX, centerY, viewH);

			show = true;
		}
		return show;
	}

	public long getAnimDuration() {
		return animDuration;
	}

	/**
	 * Builds a set of fade, scale and translate that share the interpolator and duration. Enter
	 * starts at twice the offset of the text centre from the view centre and ends in place; exit
	 * does the reverse. For example, x 300, width 100 and cx 240 give (300+50-240)·2 = 220 px. The
	 * slide types move between the view centre and the keyword's top-left corner.
	 */
	public AnimationSet createAnimation(int[] fi, int cx, int cy, int type) {
		AnimationSet aset = new AnimationSet(true);
		aset.setInterpolator(interpolator);
		if (type == ANIM_ENTER) {
			aset.addAnimation(fadeInAnim);
			aset.addAnimation(scaleDownAnim);
			aset.addAnimation(new TranslateAnimation(fi[0] + (fi[2] >> 1) - cx << 1, 0, fi[1]
					- cy << 1, 0));
		} else if (type == ANIM_EXIT) {
			aset.addAnimation(fadeOutAnim);
			aset.addAnimation(scaleUpAnim);
			aset.addAnimation(new TranslateAnimation(0, fi[0] + (fi[2] >> 1) - cx << 1, 0,
					fi[1] - cy << 1));
		} else if (type == ANIM_SLIDE_OUT) {
			aset.addAnimation(fadeOutAnim);
			aset.addAnimation(scaleOutAnim);
			aset.addAnimation(new TranslateAnimation(0, -fi[0] + cx, 0, -fi[1] + cy));
		} else if (type == ANIM_SLIDE_IN) {
			aset.addAnimation(fadeInAnim);
			aset.addAnimation(scaleInAnim);
			aset.addAnimation(new TranslateAnimation(-fi[0] + cx, 0, -fi[1] + cy, 0));
		}
		// animDuration is read now, so setAnimDuration affects only sets built later.
		aset.setDuration(animDuration);
		return aset;
	}

	public void setAnimDuration(long duration) {
		animDuration = duration;
	}

	public void setOnKeywordClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Within animDuration of the last arrangement it does nothing and returns false. Otherwise it
	 * pairs the requested type with a slide counterpart, keeping the previous pair for other
	 * values. It then animates the old views out and tries to arrange. false at that point means
	 * there is no size or no keyword yet, and needsLayout stays set for onGlobalLayout.
	 */
	public boolean show(int animType) {
		boolean set = false;
		long interval = System.currentTimeMillis() - lastLayoutTime;
		if (interval > animDuration) {
			needsLayout = true;
			if (animType == ANIM_ENTER) {
				enterAnimType = KeywordsFlow.ANIM_ENTER;
				exitAnimType = KeywordsFlow.ANIM_SLIDE_OUT;
			} else if (animType == ANIM_EXIT) {
				enterAnimType = KeywordsFlow.ANIM_SLIDE_IN;
				exitAnimType = KeywordsFlow.ANIM_EXIT;
			}
			animateOutChildren();
			set = arrangeKeywords();
		}
		return set;
	}

	/**
	 * Returns false and adds nothing for a duplicate (by equals) or once MAX_KEYWORDS are held.
	 * New words appear only at a later arrangement.
	 */
	public boolean addKeyword(String text) {
		boolean add = false;
		if (keywords.size() < MAX_KEYWORDS) {
			if (keywords.contains(text) == false) {
				add = keywords.add(text);
			}
		}
		return add;
	}

	/**
	 * Returns the field itself, not a copy.
	 */
	public Vector getKeywords() {
		return keywords;
	}

	/**
	 * Empties only the list; views already on screen are not touched.
	 */
	public void clearKeywords() {
		keywords.clear();
	}

	public void removeAllKeywordViews() {
		removeAllViews();
	}

	/**
	 * Runs on every layout pass, but only a size change leads to an attempt, and that still needs
	 * a pending show to do anything.
	 */
	@Override
	public void onGlobalLayout() {
		int h = getHeight();
		int w = getWidth();
		if (width != w || height != h) {
			width = w;
			height = h;
			arrangeKeywords();
		}
	}
}
