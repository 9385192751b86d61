/*
 * Holds a circle as a centre and a radius, tests whether points lie inside it and rotates points
 * about its centre using one reused Matrix.
 */
package com.eldera.spinscrach;

import android.graphics.Matrix;
import android.graphics.Point;

public class Circle {

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getRadius() {
		return radius;
	}

	public float centerX;
	public float centerY;
	public float radius;
	public Matrix matrix = new Matrix();



	/**
	 * Compares squared distances, so no square root is needed; points exactly on the edge count as
	 * inside.
	 */
	public boolean contains(float x, float y) {
		float dx = centerX - x;
		float dy = centerY - y;
		return (dx * dx + dy * dy) <= (radius * radius);
	}

	/**
	 * Fits the largest circle centred in the area; for example, 300x200 gives centre (150,100) and
	 * radius 100.
	 */
	public Circle(float width, float height) {
		this();
		centerX = width / 2;
		centerY = height / 2;
		radius = Math.min(centerX, centerY);
	}

	public Circle() {
	}
	
	public Point rotatePoint(float degrees, float pointX, float pointY) {
		final float[] arr = {pointX, pointY};
		
        // setRotate replaces the matrix's earlier state, so rotations never build up across calls;
        // the int cast truncates the mapped coordinates toward zero.
        matrix.setRotate(degrees, centerX, centerY);
        matrix.mapPoints(arr);
        
        return new Point((int) arr[0], (int) arr[1]);
    }
}
