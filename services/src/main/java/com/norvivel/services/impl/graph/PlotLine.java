package com.norvivel.services.impl.graph;

/**
 * A horizontal band of a line chart's y axis, from one value to another, with its fill and label
 * colours. The label text and the last flag are accepted and not used.
 */
public class PlotLine {
	private double from;
	private double to;
	private String color;
	private String labelColor;

	public PlotLine(double from, double to, String color, String labelColor, String text, boolean visible) {
		this.from = from;
		this.to = to;
		this.color = color;
		this.labelColor = labelColor;
	}

	public double getFrom() {
		return from;
	}

	public double getTo() {
		return to;
	}

	public String getColor() {
		return color;
	}

	public String getLabelColor() {
		return labelColor;
	}
}
