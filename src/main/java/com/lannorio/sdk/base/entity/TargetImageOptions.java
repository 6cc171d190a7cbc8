package com.lannorio.sdk.base.entity;

/**
 * Target size and processing flags for image loading.
 */
public class TargetImageOptions {
	private int targetWidth;
	private int targetHeight;
	/**
	 * The corner radius, taken from the constructor's radius parameter.
	 */
	private int mRadius;
	private boolean adjustOritation;
	private boolean roundCorner;
	private boolean thumbinal;

	public int getmRadius() {
		return mRadius;
	}

	public void setmRadius(int mRadius) {
		this.mRadius = mRadius;
	}

	public int getTargetWidth() {
		return targetWidth;
	}
	public void setTargetWidth(int targetWidth) {
		this.targetWidth = targetWidth;
	}
	/**
	 * The argument order is width, height, radius, adjust, roundCorner, thumbinal. The boolean
	 * arguments are easy to swap by mistake, since the compiler cannot catch it.
	 */
	public TargetImageOptions(int targetWidth, int targetHeight, int radius, boolean adjust, boolean roundCorner, boolean thumbinal) {
		super();
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.mRadius = radius;
		adjustOritation = adjust;

		this.roundCorner = roundCorner;
		this.thumbinal = thumbinal;
	}
	public int getTargetHeight() {
		return targetHeight;
	}
	public void setTargetHeight(int targetHeight) {
		this.targetHeight = targetHeight;
	}
	public boolean isAdjustOritation() {
		return adjustOritation;
	}
	public void setAdjustOritation(boolean adjustOritation) {
		this.adjustOritation = adjustOritation;
	}

	public boolean isRoundCorner() {
		return roundCorner;
	}
	public void setRoundCorner(boolean roundCorner) {
		this.roundCorner = roundCorner;
	}
	public boolean isThumbinal() {
		return thumbinal;
	}
	public void setThumbinal(boolean thumbinal) {
		this.thumbinal = thumbinal;
	}

}
