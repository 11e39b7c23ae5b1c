/*
 * Plain data holder for one point on a time-based line: its timestamp, a text effect, a
 * PointStatus and a mutable counter.
 */
package com.norvivel.services.impl.graph;

import java.sql.Timestamp;

public class LinePoint {
	private Timestamp datePoint;
	private PointStatus pstatus;
	private String effect;
	/**
	 * Not set by the constructor, so it starts at 0 until setCounter is called.
	 */
	private int counter=0;

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public LinePoint(Timestamp datePoint,  String effect, PointStatus pstatus) {
		this.datePoint = datePoint;
		this.pstatus = pstatus;
		this.effect = effect;
	}
	
	public Timestamp getDatePoint() {
		return datePoint;
	}
	public void setDatePoint(Timestamp datePoint) {
		this.datePoint = datePoint;
	}
	public PointStatus getPstatus() {
		return pstatus;
	}
	public void setPstatus(PointStatus pstatus) {
		this.pstatus = pstatus;
	}
	public String getEffect() {
		return effect;
	}
	public void setEffect(String effect) {
		this.effect = effect;
	}
	
}
