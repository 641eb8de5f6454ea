/*
 * Test screen that fills a LineChartView, set to MODE_CURTAIL, with seven fixed daily points
 * labelled 12-11 to 12-17 and valued between 198.0 and 200.5.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;

import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.ui.dinghuobao.ChartPoint;
import cn.com.garravo.android.ui.dinghuobao.LineChartView;

import java.util.LinkedList;
import java.util.List;


public class TestActivity extends BaseTitleBarActivity{

	LineChartView chart;



	private void init() {

	}

	private void showSampleChart() {
		chart=(LineChartView) (findViewById(R.id.chart));
		chart.setChartMode(LineChartView.ChartMode.MODE_CURTAIL);
		// Points are added in date order, and the chart receives the list in that same order.
		List<ChartPoint> list=new LinkedList<ChartPoint>();
		ChartPoint point1=new ChartPoint();
		point1.label="12-11";
		point1.value=200.5;
		list.add(point1);
		ChartPoint point2=new ChartPoint();
		point2.label="12-12";
		point2.value=198.0;
		list.add(point2);
		ChartPoint point3=new ChartPoint();
		point3.label="12-13";
		point3.value=199.5;
		list.add(point3);
		ChartPoint point4=new ChartPoint();
		point4.label="12-14";
		point4.value=200.0;
		list.add(point4);
		ChartPoint point5=new ChartPoint();
		point5.label="12-15";
		point5.value=199.6;
		list.add(point5);
		ChartPoint point6=new ChartPoint();
		point6.label="12-16";
		point6.value=199.0;
		list.add(point6);
		ChartPoint point7=new ChartPoint();
		point7.label="12-17";
		point7.value=198.8;
		list.add(point7);
		chart.setPointViews(list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content has to be set up first, because showSampleChart looks up the chart view in
		// this layout; init is empty.
		super.setupContent(savedInstanceState, R.layout.activity_test);
		showSampleChart();
		init();
	}


}
