/*
 * A rounded, centred Android dialog configured by a DialogParams object, which Builder fills and
 * create hands over before the dialog is shown. In onCreate it sizes the window from the screen
 * width, then binds the layout's views and hides sections according to the visibility flags. It
 * then fills the content area with either clickable text items or a custom view. Every button and
 * item routes through the one onClick, which tells them apart by their Integer tags, calls the
 * matching listener or callback, and then dismisses the dialog. Backgrounds are built in code as
 * rounded shape and pressed-state drawables, sized through dpToPx.
 */
package com.brirobex.live.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirobex.live.R;

public class MdDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = MdDialog.class.getSimpleName();
	/**
	 * Builder.create hands over its own object rather than a copy, so Builder setters called after
	 * create still change what onCreate reads.
	 */
	private DialogParams params;
	private RelativeLayout titleLayout;
	private TextView titleView;
	private Button yesButton;
	private Button noButton;
	private LinearLayout containerLayout;
	private LinearLayout contentLayout;
	private RelativeLayout buttonsLayout;
	private Button singleButton;

	private void setParams(DialogParams param) {
		this.params = param;
	}

	/**
	 * Protected; Builder.create calls it and then sets params.
	 */
	protected MdDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dx_layout_mddialog);
		// resizeWindow reads params before setupViews fills in defaults for null, so params must
		// be set before the dialog is first shown.
		resizeWindow();
		setupViews();
	}

	/**
	 * Set up the dimensions of the dialog window.
	 */
	public void resizeWindow() {
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is a fraction of the screen, capped by maxWidth in dp when that is nonzero: a 1080
		// px screen at ratio 0.75 gives 810 px, and maxWidth 300 at density 2 caps it at 600 px.
		lp.width = (int) (getScreenWidth(getContext()) * params.widthRatio);
		if (params.maxWidth != 0 && lp.width > dpToPx(getContext(), params.maxWidth)) {
			lp.width = dpToPx(getContext(), params.maxWidth);
		}
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		this.setCanceledOnTouchOutside(true);
	}

	private int getScreenWidth(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	/**
	 * Set up the views.
	 */
	private void setupViews() {
		containerLayout = (LinearLayout) findViewById(R.id.ll_container);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		titleView = (TextView) findViewById(R.id.tv_title);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		buttonsLayout = (RelativeLayout) findViewById(R.id.rl_buttons);
		yesButton = (Button) findViewById(R.id.btn_yes);
		noButton = (Button) findViewById(R.id.btn_no);
		singleButton = (Button) findViewById(R.id.btn_single);

		// Defaults are filled in here when none were set; every later step in setupViews and
		// addContentViews reads params.
		if (params == null) {
			params = new DialogParams();
		}
		if (!params.titleVisible) {
			titleLayout.setVisibility(View.GONE);
		}
		if (!params.buttonsVisible) {
			buttonsLayout.setVisibility(View.GONE);
		}
		if (!params.noButtonVisible) {
			noButton.setVisibility(View.GONE);
		}
		// Without the yes button, the no button gets a rule aligning it to the right edge of the
		// button row.
		if (!params.yesButtonVisible) {
			yesButton.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams) noButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		if (params.titleIcon != null) {
			titleView.setPadding(0, 0, 0, 0);
		}
		if (!params.singleButtonVisible) {
			singleButton.setVisibility(View.GONE);
		} else {
			singleButton.setVisibility(View.VISIBLE);
		}
		// Text values
		titleView.setText(params.title);
		// The tags are the DialogInterface button constants, which are negative (-1, -2, -3), so
		// onClick can tell buttons apart from items, which are tagged 0 and up.
		yesButton.setTag(DialogInterface.BUTTON_POSITIVE);
		yesButton.setOnClickListener(this);
		// Null or empty text keeps the label defined in the layout.
		if (!TextUtils.isEmpty(params.positiveText)) {
			yesButton.setText(params.positiveText);
		}
		noButton.setTag(DialogInterface.BUTTON_NEGATIVE);
		noButton.setOnClickListener(this);
		if (!TextUtils.isEmpty(params.negativeText)) {
			noButton.setText(params.negativeText);
		}
		singleButton.setTag(DialogInterface.BUTTON_NEUTRAL);
		singleButton.setOnClickListener(this);

		// Background
		containerLayout.setBackgroundDrawable(createRoundedDrawable(getContext(),
				params.cornerRadius, 0xFFFFFFFF));
		addContentViews();
	}

	/**
	 * Add the item views or the custom content view.
	 */
	private void addContentViews() {
		// Items take priority: when the array has entries, customView and customViewLayoutId are
		// ignored.
		if (params.items != null && params.items.length != 0) {
			// Padding and minimum height are given in dp and converted once before the loop;
			// itemTextSize goes to setTextSize unchanged, which treats it as sp.
			int itemHorizontalPadding = dpToPx(getContext(), params.itemPaddingHorizontal);
			int itemMinHeight = dpToPx(getContext(), params.itemMinHeight);
			for (int i = 0; i < params.items.length; i++) {
				// TextView
				TextView textView = new TextView(getContext());
				textView.setText(params.items[i]);
				textView.setTextSize(params.itemTextSize);
				textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				textView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// setClickable must come after setOnClickListener, which makes a view clickable,
				// so that itemsClickable decides whether taps register; the tag is the index later
				// passed to ItemClickListener.
				textView.setOnClickListener(this);
				textView.setClickable(params.itemsClickable);
				textView.setTag(i);
				textView.setMinHeight(itemMinHeight);

				// Background drawable
				if (params.items.length == 1) {
					if (params.titleVisible && params.buttonsVisible) {
						textView.setBackgroundDrawable(createStateDrawable(getContext(), 0, 0xddDDDDDD, 0));
					} else if (params.titleVisible && !params.buttonsVisible) {
						textView.setBackgroundDrawable(createBottomStateDrawable(getContext(), params.cornerRadius,
																				 0xddDDDDDD, 0));
					} else if (!params.titleVisible && params.buttonsVisible) {
						textView.setBackgroundDrawable(createTopStateDrawable(getContext(), params.cornerRadius,
																			  0xddDDDDDD, 0));
					} else {
						textView.setBackgroundDrawable(createStateDrawable(getContext(), params.cornerRadius,
																		   0xddDDDDDD, 0));
					}
				} else if (i == 0) {
					// The first of several items rounds its top corners only when no title sits
					// above it.
					if (params.titleVisible) {
						textView.setBackgroundDrawable(createStateDrawable(getContext(), 0, 0xddDDDDDD, 0));
					} else {
						textView.setBackgroundDrawable(createTopStateDrawable(getContext(), params.cornerRadius,
																			  0xddDDDDDD, 0));
					}
				} else if (i == (params.items.length - 1)) {
					// The last item rounds its bottom corners only when no button row sits below
					// it; middle items stay square.
					if (params.buttonsVisible) {
						textView.setBackgroundDrawable(createStateDrawable(getContext(), 0, 0xddDDDDDD, 0));
					} else {
						textView.setBackgroundDrawable(createBottomStateDrawable(getContext(), params.cornerRadius,
																				 0xddDDDDDD, 0));
					}
				} else {
					textView.setBackgroundDrawable(createStateDrawable(getContext(), 0, 0xddDDDDDD, 0));
				}
				textView.setPadding(itemHorizontalPadding, 0, itemHorizontalPadding, 0);
				contentLayout.addView(textView);
			}
		} else {
			// With no items, a ready-made customView wins over inflating customViewLayoutId.
			if (params.customView != null) {
				contentLayout.addView(params.customView);
			} else if (params.customViewLayoutId != 0) {
				LayoutInflater.from(getContext()).inflate(params.customViewLayoutId, contentLayout);
			}
			// The callback gets the first child of the content area, which is the added view or
			// the inflated root, and runs only if something was added.
			if (params.customViewCallback != null && contentLayout.getChildCount() != 0) {
				params.customViewCallback.onCustomViewReady(contentLayout.getChildAt(0));
			}

		}
	}

	/**
	 * Button or item click event.
	 */
	@Override
	public void onClick(View v) {
		// Views without an Integer tag reach no listener but still dismiss the dialog.
		Object tag = v.getTag();
		if (tag != null && tag instanceof Integer) {
			if ((Integer) tag == DialogInterface.BUTTON_POSITIVE) {
				if (params.positiveListener != null) {
					params.positiveListener.onClick(v);
				}
				// The callback also receives the custom content view, but only when a custom view
				// or layout id was configured and the content area has a child.
				if (params.positiveCallback != null
						&& (params.customView != null || params.customViewLayoutId != 0)
						&& contentLayout.getChildCount() > 0) {
					params.positiveCallback.onClick(v, contentLayout.getChildAt(0));
				}
			} else if ((Integer) tag == DialogInterface.BUTTON_NEGATIVE) {
				if (params.negativeListener != null) {
					params.negativeListener.onClick(v);
				}
				if (params.negativeCallback != null
						&& (params.customView != null || params.customViewLayoutId != 0)
						&& contentLayout.getChildCount() > 0) {
					params.negativeCallback.onClick(v, contentLayout.getChildAt(0));
				}
			} else if ((Integer) tag == DialogInterface.BUTTON_NEUTRAL) {
				//Single Button click
				if (params.singleListener != null) {
					params.singleListener.onClick(v);
				}
				// The single button reuses negativeCallback, so that callback fires for both the
				// no button and the single button.
				if (params.negativeCallback != null
						&& (params.customView != null || params.customViewLayoutId != 0)
						&& contentLayout.getChildCount() > 0) {
					params.negativeCallback.onClick(v, contentLayout.getChildAt(0));
				}
			} else if ((Integer) tag >= 0) {
				// Non-negative tags are the item indexes set in addContentViews.
				if (params.itemClickListener != null) {
					params.itemClickListener.onItemClick((Integer) tag);
				}
			}
		}
		// Every click closes the dialog once its listeners have run.
		dismiss();
	}

	/**
	 * Creates a rounded drawable.
	 */
	private Drawable createRoundRectDrawable(float[] radiusArray, int color) {
		// RoundRectShape takes eight radii as x/y pairs for top-left, top-right, bottom-right and
		// bottom-left; null inset and inner radii give a plain filled shape.
		RoundRectShape roundRectShape = new RoundRectShape(radiusArray, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
		shapeDrawable.getPaint().setColor(color);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
		return shapeDrawable;
	}

	private Drawable createRoundedDrawable(Context context, int radius, int color) {
		int radiusPx = dpToPx(context, radius);
		float[] radiusArray = new float[]{radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx,
										  radiusPx};
		return createRoundRectDrawable(radiusArray, color);
	}

	/**
	 * Creates a top rounded drawable.
	 */
	private Drawable createTopRoundedDrawable(Context context, int radius, int color) {
		int radiusPx = dpToPx(context, radius);
		// Only the first four values, the two top corners, are rounded.
		float[] radiusArray = new float[]{radiusPx, radiusPx, radiusPx, radiusPx, 0, 0, 0, 0};
		return createRoundRectDrawable(radiusArray, color);
	}

	/**
	 * Creates a bottom rounded drawable.
	 */
	private Drawable createBottomRoundedDrawable(Context context, int radius, int color) {
		int radiusPx = dpToPx(context, radius);
		// Only the last four values, the two bottom corners, are rounded.
		float[] radiusArray = new float[]{0, 0, 0, 0, radiusPx, radiusPx, radiusPx, radiusPx};
		return createRoundRectDrawable(radiusArray, color);
	}

	private int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Creates a state drawable with rounded corners.
	 */
	private Drawable createStateDrawable(Context context, int radius, int colorPressed,
			int colorFocused) {
		// The pressed entry goes first because a StateListDrawable uses the first matching entry,
		// and the empty state set matches every state; callers pass 0, transparent, for the normal
		// colour.
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_pressed},
				createRoundedDrawable(context, radius, colorPressed));
		stateDrawable.addState(new int[]{}, createRoundedDrawable(context, radius, colorFocused));
		return stateDrawable;
	}

	/**
	 * Creates a state drawable with top rounded corners.
	 */
	private Drawable createTopStateDrawable(Context context, int radius, int colorPressed,
			int colorFocused) {
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_pressed},
				createTopRoundedDrawable(context, radius, colorPressed));
		stateDrawable.addState(new int[]{},
				createTopRoundedDrawable(context, radius, colorFocused));
		return stateDrawable;
	}

	/**
	 * Creates a state drawable with bottom rounded corners.
	 */
	private Drawable createBottomStateDrawable(Context context, int radius, int colorPressed,
			int colorFocused) {
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_pressed},
				createBottomRoundedDrawable(context, radius, colorPressed));
		stateDrawable.addState(new int[]{},
				createBottomRoundedDrawable(context, radius, colorFocused));
		return stateDrawable;
	}

	/**
	 * Builder
	 */
	public static class Builder {
		private final DialogParams params;

		/**
		 * Starts from the DialogParams defaults; each setter changes that one object and returns
		 * the builder for chaining.
		 */
		public Builder(Context context) {
			params = new DialogParams();
			params.context = context;
		}

		/**
		 * The title is stored as its string form, so a null title throws.
		 */
		public Builder setTitle(CharSequence title) {
			params.title = title.toString();
			return this;
		}

		public Builder setPositiveButton(View.OnClickListener listener) {
			params.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(View.OnClickListener listener) {
			params.negativeListener = listener;
			return this;
		}

		public Builder setSingleButton(View.OnClickListener listener) {
			params.singleListener = listener;
			return this;
		}

		public Builder setNoButtonVisible(boolean isVisible) {
			params.noButtonVisible = isVisible;
			return this;
		}

		public Builder setYesButtonVisible(boolean isVisible) {
			params.yesButtonVisible = isVisible;
			return this;
		}

		public Builder setButtonsVisible(boolean isVisible) {
			params.buttonsVisible = isVisible;
			return this;
		}

		/**
		 * Zeroing customViewLayoutId makes addContentViews add this view instead of inflating a
		 * layout.
		 */
		public Builder setCustomView(View view) {
			params.customView = view;
			params.customViewLayoutId = 0;
			return this;
		}

		/**
		 * The boxed Boolean is unboxed on assignment, so null throws.
		 */
		public Builder setSingleButtonVisible(Boolean isVisible) {
			params.singleButtonVisible = isVisible;
			return  this;
		}

		/**
		 * The window sizing and view setup that read these params run later, in onCreate, when the
		 * dialog is first shown.
		 */
		public MdDialog create() {
			MdDialog dialog = new MdDialog(params.context);
			dialog.setCancelable(params.cancelable);
			dialog.setOnCancelListener(params.cancelListener);
			dialog.setOnDismissListener(params.dismissListener);
			dialog.setParams(params);
			return dialog;
		}
	}

	/**
	 * DialogParams
	 */
	private static class DialogParams {
		// data
		public Context context;
		public CharSequence title;
		public CharSequence positiveText;
		public CharSequence negativeText;
		public Drawable titleIcon;
		public CharSequence[] items;
		public ItemClickListener itemClickListener;
		public View.OnClickListener positiveListener;
		public View.OnClickListener negativeListener;
		public View.OnClickListener singleListener;
		public ButtonClickCallback positiveCallback;
		public ButtonClickCallback negativeCallback;
		public boolean cancelable = true;
		public int customViewLayoutId;
		public View customView;
		public CustomViewCallback customViewCallback;
		public OnCancelListener cancelListener;
		public OnDismissListener dismissListener;

		// style
		public boolean titleVisible = true;
		public boolean buttonsVisible = true;
		public boolean noButtonVisible = true;
		public boolean yesButtonVisible = true;
		public boolean itemsClickable = true;
		/**
		 * maxWidth, cornerRadius, itemPaddingHorizontal and itemMinHeight are in dp and converted
		 * by dpToPx; a maxWidth of 0 means no cap.
		 */
		public float widthRatio = 0.75f;
		public int maxWidth = 0;
		public int cornerRadius = 3;
		public int itemPaddingUnused = 12;
		public int itemPaddingHorizontal = 16;
		public int itemMinHeight = 56;
		public int itemTextSize = 18;
		/**
		 * Unlike the other visibility flags, this one starts false, so the single button is hidden
		 * by default.
		 */
		public boolean singleButtonVisible = false;
	}

	/**
	 * Listens for item clicks.
	 */
	public interface ItemClickListener {
		/**
		 * Receives the zero-based index of the tapped item; the dialog is dismissed right after.
		 */
		void onItemClick(int position);
	}

	/**
	 * Called with the custom content view once it has been added.
	 */
	public interface CustomViewCallback {
		void onCustomViewReady(View view);
	}

	/**
	 * Listens for button clicks together with the custom content view.
	 */
	public interface ButtonClickCallback {
		/**
		 * Receives the clicked button and the first child of the content area.
		 */
		void onClick(View button, View customView);
	}
}
