/*
 * Holds target width, height and corner radius, plus orientation, round-corner and thumbnail
 * flags, for producing an image. Every value can be changed after construction through its setter.
 */
package com.lannorio.sdk.base.entity;

public class TargetImageOptions {
	private int targetWidth;
	private int targetHeight;
	private int radius;
	private boolean adjustOrientation;
	private boolean roundCorner;
	private boolean thumbnail;

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getTargetWidth() {
		return targetWidth;
	}
	public void setTargetWidth(int targetWidth) {
		this.targetWidth = targetWidth;
	}
	/**
	 * The argument order is width, height, radius, adjust, roundCorner, thumbnail. The boolean
	 * arguments are easy to swap by mistake, since the compiler cannot catch it.
	 */
	public TargetImageOptions(int targetWidth, int targetHeight, int radius, boolean adjust, boolean roundCorner, boolean thumbnail) {
		// This explicit super() call only runs Object's constructor, the same as the implicit one.
		super();
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.radius = radius;
		// The parameter name differs from the field here, so no this. is needed, and adjust ends
		// up in adjustOrientation.
		adjustOrientation = adjust;

		this.roundCorner = roundCorner;
		this.thumbnail = thumbnail;
	}
	public int getTargetHeight() {
		return targetHeight;
	}
	public void setTargetHeight(int targetHeight) {
		this.targetHeight = targetHeight;
	}
	public boolean isAdjustOrientation() {
		return adjustOrientation;
	}
	public void setAdjustOrientation(boolean adjustOrientation) {
		this.adjustOrientation = adjustOrientation;
	}

	public boolean isRoundCorner() {
		return roundCorner;
	}
	public void setRoundCorner(boolean roundCorner) {
		this.roundCorner = roundCorner;
	}
	public boolean isThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(boolean thumbnail) {
		this.thumbnail = thumbnail;
	}

}
