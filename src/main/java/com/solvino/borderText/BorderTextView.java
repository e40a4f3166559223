package com.solvino.borderText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带边框的 TextView，边框用文字颜色画。
 */
public class BorderTextView extends TextView {

	private final Paint borderPaint = new Paint();

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The colour is read on every draw, so the border follows text colour changes such as
		// pressed states.
		borderPaint.setColor(getCurrentTextColor());
		// A 2 px stroke is centred on the rectangle's edge, so insetting by 1 keeps it fully
		// inside the view.
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
	}
}
