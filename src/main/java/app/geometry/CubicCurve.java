/*
 * Holds three mutable PointF values, two control points and a vertex, and formats them as text for
 * logging or debugging.
 */
package app.geometry;

import android.graphics.PointF;

public final class CubicCurve {
   public final PointF controlPoint1;
   public final PointF controlPoint2;
   public final PointF vertex;

   /**
    * All three points start at the origin (0, 0).
    */
   public CubicCurve() {
      this.controlPoint1 = new PointF();
      this.controlPoint2 = new PointF();
      this.vertex = new PointF();
   }

   @Override
   public String toString() {
      float vertexX = this.vertex.x;
      float vertexY = this.vertex.y;
      float control1X = this.controlPoint1.x;
      float control1Y = this.controlPoint1.y;
      float control2X = this.controlPoint2.x;
      float control2Y = this.controlPoint2.y;
      // Prints the vertex first and then the control points, each to two decimals, e.g.
      // "v=1.00,2.50 cp1=0.00,0.00 cp2=3.25,4.00".
      return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", vertexX, vertexY, control1X, control1Y, control2X, control2Y);
   }

   /**
    * Keeps the given PointF objects themselves, so later edits to them show through this curve.
    */
   public CubicCurve(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
      this.controlPoint1 = controlPoint1;
      this.controlPoint2 = controlPoint2;
      this.vertex = vertex;
   }
}
