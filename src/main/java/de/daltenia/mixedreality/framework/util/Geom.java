/*
 * Static geometry helpers for Vectors held as angle and length, plus triangle side and angle
 * formulas. Midpoints, distances and Cartesian components build on Vector.sum and Vector.subtract.
 * The triangle helpers apply Pythagoras and the law of cosines, with angles in radians as
 * java.lang.Math expects.
 */
package de.daltenia.mixedreality.framework.util;

import static java.lang.Math.acos;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import de.daltenia.mixedreality.client.Vector;

public class Geom {
	
		public static Vector median(Vector flag1, Vector flag2) {
			Vector median = flag1.sum(flag2);
			// Keeping the sum's angle and halving its length scales the summed vector by one half.
			median = new Vector(median.getAngle(), median.getLength()/2);
			return median;	
		}
		
		public static double distance(Vector v1, Vector v2) {
			return v1.subtract(v2).getLength();
		}
		
		public static Vector distanceVector(Vector v1, Vector v2) {
			return v1.subtract(v2);
		}
		
		public static double lengthPythagorasSide(double hyp, double otherSide) {
			
			// Gives the remaining leg of a right triangle; the result is NaN when otherSide
			// exceeds hyp, since sqrt of a negative number is NaN.
			return sqrt(pow(hyp, 2)-pow(otherSide, 2));
		}
		
		public static double lengthPythagorasHypotenuse(double side, double otherSide) {
			
			return sqrt(pow(side, 2)+pow(otherSide, 2));
		}
		
		public static double lawOfCosines(double a, double b, double alpha) {
			return sqrt(pow(a, 2)+pow(b, 2)-2*a*b*cos(alpha));
		}
		
		public static double lawOfArcusCosines(double a, double b, double c) {
			// Inverse of lawOfCosines: returns the angle between sides a and b that lies opposite
			// side c. The result is NaN if a or b is zero or the three lengths cannot form a
			// triangle.
			return acos((pow(a, 2)+pow(b, 2)-pow(c, 2))/(2*a*b));
		}
		
		public static double lawOfCosines(Vector flag1, Vector flag2) {
			// The angle between the two vectors is their angle difference, so this returns the
			// distance between their tips.
			double alpha = flag2.getAngle()-flag1.getAngle();
			return sqrt(pow(flag1.getLength(), 2)+pow(flag2.getLength(), 2)-2*flag1.getLength()*flag2.getLength()*cos(alpha));
		}

		public static double altitude(double side, double angle) {
			return side * sin(angle);
		}
		
		public static double altitude(Vector side1, Vector side2) {
			Vector right = side1.subtract(side2);
			double a = right.getLength();
			double b = side2.getLength();
			double c = side1.getLength();
			// This is the angle at side1's tip, between sides a and c and opposite b; c times its
			// sine is the distance from the origin to the line through both tips.
			double angle = lawOfArcusCosines(a, c, b);
			return altitude(c, angle);
		}
		
		public static Vector getBallGoalMedian(Vector ballToPole1, Vector ballToPole2) {
			return Geom.median(ballToPole1, ballToPole2);
		}
		
		public static double polarAngle(double x, double y) {
			// The inverse of cartesianX/Y: x = distance·cos(angle), y = distance·sin(angle).
			return atan2(y, x);
		}
		
		public static double polarDistance(double x, double y) {
			return sqrt(x*x + y*y);
		}
		
		public static Vector polarVector(double x, double y) {		
			// Combines polarAngle and polarDistance; for example, x=0 and y=2 give angle π/2 and
			// length 2.
			return new Vector(atan2(y, x), sqrt(x*x + y*y));
		}
		
		public static double cartesianX(double angle, double distance) {
			return distance * cos(angle);
		}
		
		public static double cartesianX(Vector selfToTarget) {
			return cartesianX(selfToTarget.getAngle(), selfToTarget.getLength());
		}
		
		public static double cartesianX(Vector self, Vector target) {
			// Returns the angle-zero component of the vector from self to target.
			Vector ownToTarget = target.subtract(self);
			return cartesianX(ownToTarget);
		}
		
		public static double cartesianY(Vector self, Vector target) {
			Vector ownToTarget = target.subtract(self);
			return cartesianY(ownToTarget);
		}
		
		public static double cartesianY(double angle, double distance) {
			return distance * sin(angle);
		}
		
		public static double cartesianY(Vector selfToTarget) {
			return cartesianY(selfToTarget.getAngle(), selfToTarget.getLength());
		}
		

}
