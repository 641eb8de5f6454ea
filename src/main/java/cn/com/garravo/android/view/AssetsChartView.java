/*
 * Draws a ring chart: a grey full circle as the track, then blue, red, orange and purple arcs laid
 * end to end clockwise from the top of the ring. Each arc sweeps 360 degrees times its percent
 * field, so the percents are fractions of the whole ring (1 fills it). Each draw method stores the
 * angle where its arc ends, and the next method starts from it, so onDraw must call them in the
 * order blue, red, orange, purple. Each setter stores one fraction and calls invalidate to request
 * a redraw.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.com.garravo.android.R;

public class AssetsChartView extends View {
  
  private Paint redPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint orangePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint purplePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint bluePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint greyPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
  private float bluePercent;
  private float redPercent;
  private float orangePercent;
  private float purplePercent;
  private float strokeWidth;
  private float radius;
  private float blueEndAngle;
  private float redEndAngle;
  private float orangeEndAngle;
  public AssetsChartView(Context context) {
    super(context);
    initPaints();
  }
  
  public AssetsChartView(Context context,AttributeSet attrs){
    super(context,attrs);
    initPaints();
  }
  
  public AssetsChartView(Context context,AttributeSet attrs,int defStyle){
    super(context,attrs,defStyle);
    initPaints();
  }

  private void initPaints() {
    // Converts 10dp to pixels. Every paint uses this stroke width, and updateGeometry insets the
    // radius by half of it.
    strokeWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10, getResources().getDisplayMetrics());
    greyPaint.setColor(getResources().getColor(R.color.grey));
    greyPaint.setStyle(Paint.Style.STROKE);
    greyPaint.setStrokeWidth(strokeWidth);
    bluePaint.setColor(getResources().getColor(R.color.blue));
    bluePaint.setStyle(Paint.Style.STROKE);
    bluePaint.setStrokeWidth(strokeWidth);
    redPaint.setColor(getResources().getColor(R.color.red));
    redPaint.setStyle(Paint.Style.STROKE);
    redPaint.setStrokeWidth(strokeWidth);
    orangePaint.setColor(getResources().getColor(R.color.orange));
    orangePaint.setStyle(Paint.Style.STROKE);
    orangePaint.setStrokeWidth(strokeWidth);
    purplePaint.setColor(getResources().getColor(R.color.purple));
    purplePaint.setStyle(Paint.Style.STROKE);
    purplePaint.setStrokeWidth(strokeWidth);
  }

  private void drawTrack(Canvas canvas) {
    canvas.drawCircle(center.x, center.y, radius, greyPaint);
  }

  private void updateGeometry() {
    center.x=getWidth()/2;
    center.y=getHeight()/2;
    // Half the smaller side minus half the stroke keeps the stroke inside the view. For example, a
    // 200x300 px view with a 30 px stroke gives a radius of 100 - 15 = 85.
    radius=Math.min(getWidth(),getHeight())/2-strokeWidth/2f;
    this.arcBounds.set(center.x-radius, center.y-radius, center.x+radius, center.y+radius);
  }

  RectF arcBounds=new RectF();
  PointF center=new PointF();
  private void drawBlueArc(Canvas canvas) {
    canvas.drawArc(arcBounds, -90, 360*bluePercent, false, bluePaint);
    // The red arc starts at this angle. With bluePercent 0.25 the blue sweep is 90, so the end is
    // -90 + 90 = 0, the three o'clock point.
    blueEndAngle=-90+360*bluePercent;
  }
  private void drawRedArc(Canvas canvas) {
    canvas.drawArc(arcBounds, blueEndAngle, 360*redPercent, false, redPaint);
    redEndAngle=blueEndAngle+360*redPercent;
  }
  private void drawOrangeArc(Canvas canvas) {
    canvas.drawArc(arcBounds, redEndAngle, 360*orangePercent, false, orangePaint);
    orangeEndAngle=redEndAngle+360*orangePercent;
  }
  private void drawPurpleArc(Canvas canvas) {
    canvas.drawArc(arcBounds, orangeEndAngle, 360*purplePercent, false, purplePaint);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Geometry is recomputed from the current size on every draw, so a size change is picked up at
    // the next draw.
    updateGeometry();
    drawTrack(canvas);
    drawBlueArc(canvas);
    drawRedArc(canvas);
    drawOrangeArc(canvas);
    drawPurpleArc(canvas);
  }

  /**
   * Expects a fraction such as 0.25, not a value from 0 to 100, since the arc sweep is 360 times
   * this value.
   */
  public void setBluePercent(float bluePercent) {
    this.bluePercent = bluePercent;
    invalidate();
  }

  public void setOrangePercent(float orangePercent) {
    this.orangePercent = orangePercent;
    invalidate();
  }

  public void setPurplePercent(float purplePercent) {
    this.purplePercent = purplePercent;
    invalidate();
  }

  public void setRedPercent(float redPercent) {
    this.redPercent = redPercent;
    invalidate();
  }
  
}
