/*
 * Turns query result rows into Highcharts option JSON strings for column, drill-down column, pie,
 * drill-down pie, area and spline charts. Each row is an Object array whose element 0 is a count
 * and element 1 a label; some builders also read element 2 as a numeric parameter or month index.
 * The drill-down builders first regroup rows into one DrilldownModel per label, through
 * restructDDData or restructDDDataGroupByRange. They then emit one top-level point per group and
 * one drill-down series whose id equals that point's drilldown name. Injected services supply
 * condition, milestone subcategory and medicine names. Every builder creates a fresh ChartOptions
 * and returns its toJson() output, so no chart state carries over between calls.
 */
package com.norvivel.services.impl.graph;

import com.norvivel.persistence.dao.story.MedicineNameDAO;
import com.norvivel.persistence.models.conditiongroups.xml.Group;
import com.norvivel.persistence.models.story.MedicineName;
import com.norvivel.persistence.models.story.MilestoneCategory;
import com.norvivel.persistence.models.story.MilestoneSubcategory;
import com.norvivel.persistence.models.xml.PhenotypeMap;
import com.norvivel.services.ConditionGeneMaintenanceService;
import com.norvivel.services.MilestoneCategoryService;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.impl.ReadOnlyServiceImpl;
import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nl.pvanassen.highchart.api.ChartOptions;
import nl.pvanassen.highchart.api.Point;
import nl.pvanassen.highchart.api.Series;
import nl.pvanassen.highchart.api.base.Style;
import nl.pvanassen.highchart.api.format.DateTimeLabelFormats;
import nl.pvanassen.highchart.api.label.Label;
import nl.pvanassen.highchart.api.plotoption.PlotBand;
import nl.pvanassen.highchart.api.plotoption.PlotOptionsMarker;
import nl.pvanassen.highchart.api.shared.SeriesType;
import nl.pvanassen.highchart.api.utils.JsonArray;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Abstract base for chart services: subclasses run the queries and pass the rows to these
 * protected builders.
 */
public abstract class ChartDataServiceBase extends ReadOnlyServiceImpl
{

	/**
	 * Spring fills the four service and DAO fields. Only the lookup helpers use them; the chart
	 * builders themselves touch no injected state.
	 */
	@Autowired
	private ConditionGeneMaintenanceService conditionService;

	@Autowired
	private MilestoneCategoryService<Integer>milestoneCategoryService;
	
	@Autowired
	private MedicineNameDAO medicineNameDao;
	
	@Autowired
	protected TPCGroupsService condGroups;
	
		
	/**
	 * Shared by every builder: the text goes to the language options and the noData attr/style
	 * controls how that text is drawn when a chart has no points.
	 */
	private void setNoDataMessage(ChartOptions chartOptions,String message)
	{		
		chartOptions.getOptions().getLang().setNoData(message);
        chartOptions.getOptions().getNoData().getAttr().setProperty("stroke-width", "1").setProperty("stroke", "#cccccc");
        chartOptions.getOptions().getNoData().getStyle().setProperty("fontWeight", "bold"). setProperty("fontSize", "15px").
        setProperty("color", "#BD99CF");
        
	}
	
	//================= COLUMN CHART
	
	protected String createColumnChart(List<Object[]> res, String title,String subtitle,String xTitle,String yTitle,String tooltipFormat,String categoryName,String xAxisType,String noDataMessage, List<String> names,GraphXRange range)
	{
		// Expects rows of [Long count, label]. Most settings are written both on the top-level
		// object and on getOptions(); when changing one, keep the pair in step as the rest of this
		// file does.
		ChartOptions chartOptions = new ChartOptions(); 
		chartOptions.getCredits().setEnabled(false);
		chartOptions.getExporting().setEnabled(false);
		chartOptions.getOptions().getExporting().setEnabled(false);

		chartOptions.getChart().setDefaultSeriesType(SeriesType.COLUMN);
		chartOptions.getChart().setType("column");
		chartOptions.getOptions().getChart().setDefaultSeriesType(SeriesType.COLUMN);
		chartOptions.getOptions().getChart().setType("column");
		
		chartOptions.getTitle().setText(title);
		chartOptions.getSubtitle().setText(subtitle); 		
     	setNoDataMessage(chartOptions,noDataMessage);
		if(xAxisType!=null)
		{
			chartOptions.getXAxis().setType(xAxisType);
		}		
		chartOptions.getXAxis().getCategories().addAll(names);		
		chartOptions.getYAxis().setMin(0.0).getTitle().setText(yTitle);
		chartOptions.getLegend().setEnabled(true);
		chartOptions.getTooltip().setPointFormat(tooltipFormat);
		chartOptions.getOptions().getTooltip().setPointFormat(tooltipFormat);
				
		// Every preset name starts at zero, so it keeps a column even when no row mentions it.
		Hashtable<String,Object[]>items=new Hashtable<String, Object[]>();
		for(String name:names)
		{
			items.put(name, new Object[]{name,0});
		}
		
		for (Object[] data:res)
		{
			// The cast requires element 0 to be a Long; any other Number type throws
			// ClassCastException.
			int value = ((Long)data[0]).intValue();
			String name=String.valueOf(data[1]);
			
			if(range!=null)
			{
				// With a range the label must parse as an integer, and it is replaced by its
				// bucket label. For example, 7 becomes the label of whichever range holds 7, so
				// rows 5 and 7 in the same bucket add up in one column.
				Range rng=range.getRange(Integer.parseInt(name) );
				name=GraphXRange.rangeToString(rng, range.suffix);
			}
			
			Object[]values = items.get(name);
			// Labels not in the preset names are appended as new categories, after the preset
			// ones. Example: names [A,B] and rows (3,B),(2,C),(1,B) give A=0, B=4 and a new
			// category C=2.
			if(values==null)
			{
				values=new Object[]{name,0};
				items.put(name, values);
				chartOptions.getXAxis().getCategories().add(name);
			}
			
			values[1]=((Integer)values[1])+value;
		}
		
		// Hashtable value order is unspecified, so addSerie reorders the points by category index.
		Object[][]datas=items.values().toArray(new Object[items.size()][]);
		addSerie(chartOptions, categoryName, datas); 
		
		return chartOptions.toJson();
	}
	

	private int findIndexByName(Object[][] datas,String name)
	{
		for(int i=0;i<datas.length;i++)
		{
			Object[]pair=datas[i];
			if(pair[0]!=null && pair[0].equals(name) )
			{
				return i;
			}
		}
		return -1;
	}
	
	protected void addSerie(final ChartOptions chartOptions, final String seriesName, final Object[][] datas)
	{		
		// colorByPoint gives each column its own colour; datas holds [name, Integer value] pairs.
		Series newSeries = new Series().setName(seriesName).setColorByPoint(true);
		JsonArray<Point> seriesDatas = newSeries.getData();
		
		// Slot i holds the point for x-axis category i, so points come out in axis order whatever
		// order datas arrives in.
		final Point[] points=new Point[datas.length];
		for (Object[] d:datas)
		{
			
			// Matching is by String.valueOf of the name against the category list.
			int index=chartOptions.getXAxis().getCategories().indexOf(String.valueOf(d[0]) );
			if(index>-1)
			{
				points[index]=new Point().setY(((Integer)d[1])).setName(String.valueOf(d[0]));
			}
			else
			{
				// Names missing from the categories are pushed at once, so they come before all
				// the axis-ordered points.
				seriesDatas.pushElement(new Point().setY(((Integer)d[1])).setName(String.valueOf(d[0])) );
			}
		}
		//adds the points ordered by what exists in the xaxis
		for(Point p:points)
		{
			if(p!=null)
			{
				seriesDatas.pushElement(p );
			}
		}
		
		chartOptions.getSeries().pushElement(newSeries);
	}
	
	//================= DD COLUMN CHART
	
	protected String createDDColumnChart(List<Object[]> res, String title,String subtitle,String seriesTitle,String yTitle,String tooltipFormat,String labelFormat,String noDataMessage,boolean useStars,final boolean calcTopAvg,GraphXRange range)
	{
		// Builds one top-level column per group, each clicking through to a drill-down series with
		// the same id. Data labels and tooltip use the caller's format strings.
		ChartOptions chartOptions = new ChartOptions(); 
		chartOptions.getCredits().setEnabled(false);
		chartOptions.getExporting().setEnabled(false);//turn off export global
		chartOptions.getOptions().getExporting().setEnabled(false);//turn off export global
		chartOptions.getTitle().setText(title);
		chartOptions.getTooltip().setPointFormat(tooltipFormat);
		chartOptions.getOptions().getTooltip().setPointFormat(tooltipFormat);
        chartOptions.getSubtitle().setText(subtitle); 
		chartOptions.getPlotOptions().getColumn().setAllowPointSelect(true)
        .getDataLabels().setEnabled(true)
        .setColor("#000000").setFormat(labelFormat);
		chartOptions.getOptions().getPlotOptions().getColumn().setAllowPointSelect(true)
        .getDataLabels().setEnabled(true)
        .setColor("#000000").setFormat(labelFormat);

		chartOptions.getXAxis().setType("category");
		chartOptions.getYAxis().setMin(0.0);
		chartOptions.getYAxis().getTitle().setText(yTitle); 
		
		setNoDataMessage(chartOptions,noDataMessage);
		Series ser=new Series();
		ser.setName(seriesTitle).setType("column").setColorByPoint(true);
		chartOptions.getSeries().pushElement(ser );
		
		List<DrilldownModel>model=null;
		// With a range the rows are bucketed by that range; otherwise each distinct parameter
		// becomes its own drill-down bar, optionally labelled with stars.
		if(range!=null)
		{
			model=restructDDDataGroupByRange(res,range);
		}
		else
		{
			model=restructDDData(res,useStars, calcTopAvg);
		}
		// Sorts groups by descending top value: the summed count, or with calcTopAvg the weighted
		// mean sumForAvg/count. For example, counts 3 and 5 put the 5 group first.
		Collections.sort(model,new Comparator<DrilldownModel>() {			
			public int compare(DrilldownModel o1, DrilldownModel o2)
			{
				if(o1==null ||o2==null)
				{
					return 0;
				}
				// Example: a group with parameter 4 counted twice and 5 counted once has sum 13
				// and count 3, so its value is about 4.33.
				double topVal1=o1.count.doubleValue();
				if(calcTopAvg)
				{
					topVal1=o1.sumForAvg.doubleValue()/topVal1;
				}
				double topVal2=o2.count.doubleValue();
				if(calcTopAvg)
				{
					topVal2=o2.sumForAvg.doubleValue()/topVal2;
				}
				return Double.compare(topVal2, topVal1);
			}
		});
		for(int i=0;i<model.size();i++)
		{
			DrilldownModel ddmodel=model.get(i);
			String name=ddmodel.name;

			double topVal=ddmodel.count.doubleValue();
			if(calcTopAvg)
			{
				topVal=ddmodel.sumForAvg.doubleValue()/topVal;//average 
			}
			// setDrilldown(name) must equal the id given to ddseries below; that match is what
			// links the bar to its drill-down.
			ser.getData().pushElement(new Point().setName(String.valueOf(name)).setY(topVal).setDrilldown(name));			
			
			Series ddseries=new Series();
			ddseries.setName(name).setId(name).setType("column").setColorByPoint(true);
			// Hashtable key order is unspecified. Only the range case sorts the keys (via
			// range.sort); otherwise the drill-down bars appear in table order.
			List keys=new ArrayList(ddmodel.model.keySet());
			if(range!=null)
			{
				range.sort(keys);
			}
			for(int y=0;y<keys.size();y++)
			{
				Object key=keys.get(y);
				Object val=ddmodel.model.get(key);
				// Values may be Integer or other Number types, so they are read through their
				// string form.
				double realval=Double.parseDouble(String.valueOf(val));				
				ddseries.getData().pushElement(new Point().setName(String.valueOf(key)).setY(realval));
				
			}

			// Registered on both drill-down collections, matching the mirrored settings above.
			chartOptions.getDrilldown().getSeries().add(ddseries);
			chartOptions.getOptions().getDrilldown().getSeries().add(ddseries);
		}
		
		
		return chartOptions.toJson();
	}
	
	
	protected String createDDPieChart(List<Object[]> res, String title,String subtitle,String seriesTitle,String noDataMessage,boolean useStars,boolean calcTopAvg)
	{
		// Pie variant of the drill-down chart. Top-level slices are percentages of the grand
		// total, and each drill-down shows percentages within its own group; groups are not
		// sorted.
		ChartOptions chartOptions = new ChartOptions(); 
		chartOptions.getCredits().setEnabled(false);
		chartOptions.getExporting().setEnabled(false);//turn off export
		chartOptions.getOptions().getExporting().setEnabled(false);//turn off export
		chartOptions.getTitle().setText(title); 
		setNoDataMessage(chartOptions,noDataMessage);
        chartOptions.getSubtitle().setText(subtitle); 
        chartOptions.getTooltip().setPointFormat("{series.name}: <b>{point.percentage:.0f}%</b>");
        chartOptions.getOptions().getTooltip().setPointFormat("{series.name}: <b>{point.percentage:.0f}%</b>");
        chartOptions.getOptions().getChart().setHeight(350).setMarginLeft(30);
        chartOptions.getPlotOptions().getPie().setAllowPointSelect(true)
        .getDataLabels().setEnabled(true)
        .setColor("#000000").setFormat("<b>{point.name}</b>: {point.percentage:.0f}%");
        chartOptions.getOptions().getPlotOptions().getPie().setAllowPointSelect(true)
        .getDataLabels().setEnabled(true)
        .setColor("#000000").setFormat("<b>{point.name}</b>: {point.percentage:.0f}%");

		Series ser=new Series();
		ser.setName(seriesTitle).setType("pie").setColorByPoint(true);
		chartOptions.getSeries().pushElement(ser );
		
		List<DrilldownModel>model=restructDDData(res,useStars,calcTopAvg);
		// Sum of every group's count. It is the denominator for the top-level percentages.
		double total=getTotalFromDD(model);
		for(int i=0;i<model.size();i++)
		{
			DrilldownModel ddmodel=model.get(i);
			String name=ddmodel.name;
			// Rounded to one decimal, then intValue truncates it. Counts 2 and 1 give
			// 66.67→66.7→66 and 33.33→33.3→33, so the slices can sum to less than 100.
			BigDecimal roundedPercent=new BigDecimal((ddmodel.count.doubleValue()*100)/total).setScale(1,BigDecimal.ROUND_HALF_UP );
			ser.getData().pushElement(new Point().setName(String.valueOf(name)).setY(roundedPercent.intValue()).setDrilldown(name));
			
			Series ddseries=new Series();
			ddseries.setName(name).setId(name).setType("pie").setColorByPoint(true);
			List keys=new ArrayList(ddmodel.model.keySet());
			for(int y=0;y<keys.size();y++)
			{
				Object key=keys.get(y);
				Object val=ddmodel.model.get(key);
				double realval=Double.parseDouble(String.valueOf(val));
				// Here the one-decimal value is kept. A parameter counted 2 times in a group of 3
				// gives 66.7.
				BigDecimal roundfinalval=new BigDecimal((realval*100)/ddmodel.count.doubleValue()).setScale(1,BigDecimal.ROUND_HALF_UP );
				ddseries.getData().pushElement(new Point().setName(String.valueOf(key)).setY(roundfinalval.doubleValue()));
			}

			chartOptions.getDrilldown().getSeries().add(ddseries);
			chartOptions.getOptions().getDrilldown().getSeries().add(ddseries);
		}
		
		
		return chartOptions.toJson();
	}
	
	private double getTotalFromDD(List<DrilldownModel>model)
	{
		// Adds up every group's count as a double; an empty list yields 0.
		Number total=0;
		for(Iterator<DrilldownModel> iter=model.iterator();iter.hasNext();)
		{
			DrilldownModel ddm=iter.next();
			total=ddm.count.doubleValue()+total.doubleValue();
		}
		return total.doubleValue();
	}

	//invoked from DD COLUMN
	private List<DrilldownModel> restructDDDataGroupByRange(List<Object[]> res,GraphXRange range)
	{
		// Two passes: the first creates every group with all range buckets set to zero, so empty
		// buckets still show. The second adds counts into the matching buckets.
		ArrayList<DrilldownModel>struct = new ArrayList<ChartDataServiceBase.DrilldownModel>();
				
		// A single probe object is reused for lookups. indexOf relies on DrilldownModel.equals,
		// which compares names only, giving a linear search per row.
		DrilldownModel search =new DrilldownModel();
		for (Object[] point: res)
		{
			Number count=(Number)point[0];
			String name=String.valueOf(point[1]);

			search.name=name;
			int idx=struct.indexOf(search);
			DrilldownModel vals=idx>-1?struct.get(idx):null;
			if(vals==null)
			{
				vals=new DrilldownModel();
				vals.count=0;
				vals.sumForAvg=0;
				vals.name=name;
				struct.add(vals );
				
				// Pre-seeding with the same label rangeToString produces later makes the bucket
				// lookup in the second pass find an existing Number.
				for(Range<Integer> currentRange:range.rangeNames)
				{
					String paramname=GraphXRange.rangeToString(currentRange,range.suffix);
					vals.model.put(paramname, 0);
				}
				
			}

		}
		
		for (Object[] point: res)
		{
			Number count=(Number)point[0];
			String name=String.valueOf(point[1]);		
			Object parameter=point[2];

			search.name=name;
			int idx=struct.indexOf(search);
			DrilldownModel vals=idx>-1?struct.get(idx):null;

			// Element 2 must be an Integer. Rows whose value falls in no range are dropped and do
			// not count toward the group total.
			Range rg=range.getRange( (Integer)parameter);
			if(rg==null)
			{
				continue;
			}
			else
			{
				String key=GraphXRange.rangeToString(rg,range.suffix);
				// Only count is accumulated here; sumForAvg stays 0, so this grouping is meant for
				// plain totals, not averages.
				Number ct=(Number)vals.model.get(key );
				vals.model.put(key, ct.intValue()+count.intValue());				
				vals.count=count.doubleValue()+vals.count.doubleValue();//all this goes to the making up what to divide by for total
			}
		}
		return struct;
	}
	private List<DrilldownModel> restructDDData(List<Object[]> res,boolean useStars,boolean calcTopAvg)
	{
		// Groups rows of [count, name, parameter] by name. Each group's model maps a parameter (or
		// "N star" label) to its count, and count holds the group total.
		ArrayList<DrilldownModel>struct = new ArrayList<ChartDataServiceBase.DrilldownModel>();
		DrilldownModel search =new DrilldownModel();
		for (Object[] point: res)
		{
			Number count=(Number)point[0];
			String name=String.valueOf(point[1]);			
			Object parameter=point[2];
			
			//skip null parameters
			if(parameter==null)
			{
				// A skipped row adds nothing to any total and creates no group.
				continue; 
			}
			
			search.name=name;
			// Linear lookup through the name-only equals; a first-seen name gets a new group, so
			// groups keep first-appearance order.
			int idx=struct.indexOf(search);
			DrilldownModel vals=idx>-1?struct.get(idx):null;
			if(vals==null)
			{
				vals=new DrilldownModel();
				vals.count=0;
				vals.sumForAvg=0;
				vals.name=name;
				struct.add(vals );
			}
			// The star form stores keys like "4 star". A repeated parameter within one group
			// overwrites the earlier count in model, while the group total still adds both.
			if(useStars)
			{
				vals.model.put(String.valueOf(parameter)+" star", count);
			}
			else
			{
				vals.model.put( parameter, count);
			}
			vals.count=count.doubleValue()+vals.count.doubleValue();//all this goes to the making up what to divide by for total
			
			if(calcTopAvg)
			{
				// The weighted sum needs parameters that parse as integers. Example: parameter 4
				// with count 2 adds 8.
				vals.sumForAvg=vals.sumForAvg.doubleValue()+(count.doubleValue()*Integer.parseInt(String.valueOf(parameter)));
			}
			
		}
		return struct;
	}
	/**
	 * Per-label accumulator used by the drill-down builders. Equality is by name only, so list
	 * indexOf finds a group from a probe holding just the name.
	 */
	static class DrilldownModel
	{
		String name;
		Number count;
		Number sumForAvg;
		/**
		 * Keys are drill-down point names (parameter, star label or range label); values are
		 * counts.
		 */
		public Hashtable<Object, Object>model=new  Hashtable<Object, Object>();
		
		@Override
		public boolean equals(Object obj) {
			
			if (this == obj)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			if (getClass() != obj.getClass())
			{
				return false;
			}
			DrilldownModel other = (DrilldownModel) obj;
			if (name == null)
			{
				if (other.name != null)
				{
					return false;
				}
			} else if (!name.equals(other.name))
			{
				return false;
			}
			return true;
		}
		
		
	}

	
	protected String createPieChart(List<Object[]> res,String title,String subtitle,String noDataMessage)
	{
		// Plain pie from rows of [Long count, label]. Each slice's y is its whole-number
		// percentage of the summed counts.
		ChartOptions chartOptions = new ChartOptions(); 
		chartOptions.getOptions().getChart().setType("pie");
		chartOptions.getOptions().getChart().setHeight(350).setMarginLeft(30);
		chartOptions.getCredits().setEnabled(false);
		chartOptions.getExporting().setEnabled(false);//turn off export global
		chartOptions.getOptions().getExporting().setEnabled(false);//turn off export global

        chartOptions.getTitle().setText(title); 
        setNoDataMessage(chartOptions,noDataMessage);
        chartOptions.getTooltip().setPointFormat("{series.name}: <b>{point.percentage:.0f}%</b>");
        chartOptions.getOptions().getTooltip().setPointFormat("{series.name}: <b>{point.percentage:.0f}%</b>");
        chartOptions.getPlotOptions().getPie().setAllowPointSelect(true)
        .getDataLabels().setEnabled(true)
        .setColor("#000000").setFormat("<b>{point.name}</b>: {point.percentage:.0f}%");
        chartOptions.getOptions().getPlotOptions().getPie().setAllowPointSelect(true)
        .getDataLabels().setEnabled(true)
        .setColor("#000000").setFormat("<b>{point.name}</b>: {point.percentage:.0f}%");

		Series newSeries = new Series().setName(subtitle).setType("pie").setColorByPoint(true);
		chartOptions.getSeries().pushElement(newSeries);
		
		// Sum of all counts, used as the percentage denominator.
		int total=getTotal(res);
		for(int i=0;i<res.size();i++)
		{
			Object[] dataarr = res.get(i);
			if(dataarr[1]==null)
			{
				// Null labels become "Other" by writing into the caller's row array, so the caller
				// sees the change too.
				dataarr[1]="Other";
			}
			// The division is done in long arithmetic before BigDecimal sees it, so the result is
			// already truncated. For example, 2 of 3 gives 200/3=66.
			BigDecimal roundedPercent=new BigDecimal((((Long)dataarr[0]).longValue()*100)/total).setScale(1,BigDecimal.ROUND_HALF_UP );
			newSeries.getData().pushElement(new Point().setName(String.valueOf(dataarr[1])).setY(roundedPercent.intValue()));
			
		}
		return chartOptions.toJson();
	}
	
	protected String createAreaChart(List<Object[]> res,int sizeOfDataArray,String title,String subtitle,String yTitle,String xTitle,String tooltipFormat,String noDataMessage,int phenotypeMimNumber,Integer catId,Integer...subcatId)
	{
		// Area chart with one series per subcategory. Rows are [Long count, String subcategory,
		// Integer month index], and every series has sizeOfDataArray slots indexed by month.
		ChartOptions chartOptions = new ChartOptions();
		chartOptions.getChart().setType("area");
		chartOptions.getOptions().getChart().setType("area");
		chartOptions.getCredits().setEnabled(false);
		chartOptions.getExporting().setEnabled(false);

        chartOptions.getTitle().setText(title);
        chartOptions.getTooltip().setPointFormat(tooltipFormat);
        chartOptions.getOptions().getTooltip().setPointFormat(tooltipFormat);
        chartOptions.getSubtitle().setText(subtitle);  
       	setNoDataMessage(chartOptions,noDataMessage);
        chartOptions.getXAxis().setAllowDecimals(false);
        chartOptions.getXAxis().getTitle().setText(xTitle);
        chartOptions.getYAxis().getTitle().setText(yTitle);
        chartOptions.getPlotOptions().getArea().setPointStart(0);
        chartOptions.getPlotOptions().getArea().getMarker().setEnabled(false).setSymbol("circle").getStates().getHover().setEnabled(true);
        chartOptions.getPlotOptions().getArea().getMarker().setRadius(2);
        chartOptions.getOptions().getPlotOptions().getArea().setPointStart(0);
        chartOptions.getOptions().getPlotOptions().getArea().getMarker().setEnabled(false).setSymbol("circle").getStates().getHover().setEnabled(true);
        chartOptions.getOptions().getPlotOptions().getArea().getMarker().setRadius(2);
        
		// Keyed by subcategory name; a name first seen creates its series.
		Hashtable<String,Series> collector=new Hashtable<String,Series>();
		for (int i = 0; i < res.size(); i++)
		{
			Object[] workingPoint = res.get(i);
			int count =((Long)workingPoint[0]).intValue();
			String subcat=(String)workingPoint[1];
			// The month index must be below sizeOfDataArray, or the slot does not exist.
			// getMaxScaleSize gives a size that satisfies this for the same rows.
			int fullmonth =(Integer)workingPoint[2];
			Series currentseries=collector.get(subcat);
			if(currentseries==null)
			{
				currentseries=new Series();
				currentseries.setName(subcat);
				
				// Pre-filling with nulls gives every series the same length, so months without
				// data are empty rather than shifting later points.
				Point[] points=new Point[sizeOfDataArray];
				Arrays.fill(points, null);
				Collections.addAll(currentseries.getData(),points);//initial fill with empty elements
				
				// Setting the slot means a second row for the same subcategory and month replaces
				// the first count instead of adding to it.
				currentseries.getData().set(fullmonth, new Point().setY(count));
				collector.put(subcat, currentseries);
			}
			else
			{
				currentseries.getData().set(fullmonth, new Point().setY(count));//add to existing series
			}
	
		}
		
		//add subcategories without data as empty series, limited by the subcategory filter
		fillMissingSeries(collector, catId,subcatId, phenotypeMimNumber, sizeOfDataArray);
		
		// Series order follows Hashtable iteration, which is unspecified.
		chartOptions.getSeries().addAll(collector.values());
		return chartOptions.toJson();
	}
	
	protected String genericPieResult(List<Object[]> res,String title,String subtitle,String noDataMessage)
	{
		return createPieChart(res, title, subtitle,noDataMessage);
	}

	protected int getTotal(List<Object[]> res)
	{
		// Sums the Long counts in a long, then narrows to int; an empty list gives 0.
		long count=0;
		for (Object[] element: res)
		{
			count+=(Long)element[0];
		}
		return (int)count;
	}
	
	protected String getConditionName(int phenotypeId,int tpcId)
	{
		// A condition group name for the phenotype and tpcId wins. Otherwise the phenotype name
		// from the condition service is used, and "Unknown" when that lookup finds nothing.
		Group gr=condGroups.getConditionGroupByPhenotypeMimNumber(phenotypeId ,tpcId);
		if(gr!=null)
		{
			return gr.getName();
		}
		
		String conditionName = "Unknown";
		PhenotypeMap cond = conditionService.getConditionByMim(phenotypeId);
		if (cond != null)
		{
			conditionName = cond.getPhenotype();
		}
		return conditionName;
	}

	protected int getMaxScaleSize(List<Object[]> res)
	{
		// Reads element 2 of each row as an Integer month index; an empty list gives 0+5.
		int maxcount=0;
		for (int i = 0; i < res.size(); i++)
		{
			Object[] milestonePoint = res.get(i);
			int fullmonth = (Integer) milestonePoint[2];		
			maxcount=Math.max(maxcount,fullmonth);
		}
        // Example: a largest month of 24 gives 29, leaving spare slots after the last data point
        // for the area chart.
        return maxcount+5;//leaves more than needed values
	}
	
	protected void fillMissingSeries(Hashtable<String,Series> collector,Integer categoryId,Integer[]subcategoryId,int phenotypeMimNumber,int sizeOfDataArray)
	{
		// The single null-filled array is copied into each new series by addAll, so the series do
		// not share a backing list.
		Point[] data=new Point[sizeOfDataArray];
		Arrays.fill(data, null);
		// Finds the category whose id equals categoryId among those listed for the phenotype, then
		// walks its subcategories.
		List<MilestoneCategory>catList=milestoneCategoryService.findAll(phenotypeMimNumber);
		MilestoneCategory mcat=null;
		for(MilestoneCategory cat:catList)
		{
			if(cat.getId()==categoryId.intValue() )
			{
				mcat=cat;
				break;
			}
		}
		
		Set<MilestoneSubcategory>subcats=mcat.getMilestoneSubcategory();
		for(MilestoneSubcategory subcat:subcats)
		{
			if(!collector.containsKey(subcat.getName()))
			{
				// With no filter, every subcategory lacking data gets an empty series so it still
				// shows in the legend.
				if(subcategoryId==null || subcategoryId.length==0)
				{
					Series ser=new Series();
					ser.setName(subcat.getName());				
					ser.getData().addAll(Arrays.asList(data));				
					collector.put(subcat.getName(), ser);				
				}
				else
				{
					// Arrays.binarySearch only gives a defined result when subcategoryId is sorted
					// in ascending order, so callers must pass it sorted.
					if( Arrays.binarySearch(subcategoryId, Integer.valueOf(subcat.getId()) )>-1 )
					{
						Series ser=new Series();
						ser.setName(subcat.getName());				
						ser.getData().addAll(Arrays.asList(data));				
						collector.put(subcat.getName(), ser);
					}
				}
			}
		}
	}

	public String getMedicineName(long medicineNameId)
	{
		// Falls back to "Unknown" when the DAO finds no row for the id.
		String medname="Unknown";
		MedicineName mname=medicineNameDao.findById(medicineNameId );
		if(mname!=null)
		{
			medname=mname.getName();
		}
		return medname;
	}

	// POLLING
	
	protected String getTitleOfGraph(String title,String type)
	{
		ChartOptions chartOptions = new ChartOptions();
		chartOptions.getChart().setType(type);
		chartOptions.getTitle().setText(title);
		chartOptions.getSubtitle().setText("NOT IMPLEMENTED YET");
		return chartOptions.toJson();
	}
	
	protected  String createSPLineChart(Hashtable<String, List<LinePoint>>points,String title,String subtitle,String xTitle,String yTitle,String tooltipFormat,String labelFormat,String xAxisType,String noDataMessage,List<PlotLine>plline)
	{
		// Spline chart over time with x-axis zoom. Each map entry becomes one line, and each
		// LinePoint gives its date in epoch milliseconds as x and its effect string, parsed as a
		// double, as y.
		ChartOptions chartOptions = new ChartOptions(); 			 
		
		chartOptions.getCredits().setEnabled(false);

	    chartOptions.getChart().setDefaultSeriesType(SeriesType.SPLINE);
	    chartOptions.getChart().setType("spline");
	    chartOptions.getChart().setZoomType("x");
		chartOptions.getOptions().getChart().setZoomType("x");
	    
	    chartOptions.getOptions().getChart().setDefaultSeriesType(SeriesType.SPLINE);
	    chartOptions.getOptions().getChart().setType("spline");
	    
	    chartOptions.getTitle().setText(title);
	    chartOptions.getSubtitle().setText(subtitle);
					
		chartOptions.getXAxis().setAllowDecimals(false);
        chartOptions.getYAxis().getTitle().setText(yTitle); 
		chartOptions.getXAxis().setType(xAxisType);
		// Day, month and year ticks all use the same day-month-year label format.
		chartOptions.getXAxis().getDateTimeLabelFormats().set(DateTimeLabelFormats.TimeUnit.DAY,"%e-%b-%Y").set(DateTimeLabelFormats.TimeUnit.MONTH,"%e-%b-%Y").set(DateTimeLabelFormats.TimeUnit.YEAR,"%e-%b-%Y");
		if(labelFormat!=null && labelFormat.length()>0)
		{
			chartOptions.getYAxis().getLabels().setFormatter(labelFormat);
		}
		if(tooltipFormat!=null && tooltipFormat.length()>0)
		{
			chartOptions.getOptions().getTooltip().setFormatter(tooltipFormat);						
			chartOptions.getTooltip().setFormatter(tooltipFormat);
		}
		
	       	setNoDataMessage(chartOptions,noDataMessage);
	       	
	       if(plline!=null && plline.size()>0)
	       {
	    	   // Grid lines are hidden when plot bands are drawn, so the coloured bands are the
	    	   // only horizontal guides.
	    	   chartOptions.getYAxis().setMinorGridLineWidth(0);
	    	   chartOptions.getYAxis().setGridLineWidth(0);
	    	   
	    	   for(PlotLine ln:plline)
	    	   {
	    		   // Each PlotLine becomes a y-axis band from its from value to its to value, with
	    		   // a bold label in the line's label colour.
	    		   chartOptions.getYAxis().getPlotBands().add(new PlotBand().setFrom(ln.getFrom()).setTo(ln.getTo()).setColor(ln.getColor()).
	    				   setLabel(new Label().
	    					setStyle(new Style().
	    							setProperty("color", ln.getLabelColor()).
	    							setProperty("fontWeight", "bold").
	    							setProperty("fontSize", "12pt").
	    							setProperty("textShadow", "0 0 2px contrast, 0 0 2px contrast")

	    							)));
	    		   		 
	    	   }
	    	   
	       }
	       
	    // One start marker and one stop marker object are shared by all points that use them.
	    PlotOptionsMarker markerStart=new PlotOptionsMarker();
	    markerStart.setSymbol("url(https://assets.example/poll/start_marker.png)");
	    markerStart.setEnabled(true);
	    
	    PlotOptionsMarker markerStop=new PlotOptionsMarker();
	    markerStop.setSymbol("url(https://assets.example/poll/stop_marker.png)");
	    markerStop.setEnabled(true);
	    
	    //Lines
	    for(String pointLineName:points.keySet())
	    {
	    	
	   Series newSeries = new Series();
	   newSeries.setName(pointLineName);
	   List<LinePoint>pointsList=points.get(pointLineName);
	   
	    for(int i=0;i<pointsList.size();i++)
		{	    
	    	LinePoint point=pointsList.get(i);
	    	
	    	// The effect string must parse as a double, or NumberFormatException ends the whole
	    	// chart.
	    	Point pp=new Point().setX(point.getDatePoint().getTime()).setY(Double.parseDouble(point.getEffect()));
	    	
	    	// Start and Stop points get their markers. A Stop also gets an extra point at the
	    	// current time, which becomes null in the JSON and breaks the line, so the next Start
	    	// begins a new segment.
	    	switch(point.getPstatus())
	    	{
	    		case Start:
	    		{		    		
	    			pp.setMarker(markerStart);
	    			newSeries.getData().pushElement(pp);	 
	    			
	    			// If the line ends on a Start, a point at the current time with the same
	    			// effect extends the open segment up to now.
	    			if(i==pointsList.size()-1)
		    		{
	    				Point ppadd1=new Point().setX(System.currentTimeMillis()).setY(Double.parseDouble(point.getEffect()));
	    				newSeries.getData().pushElement(ppadd1);
		    		}
	    			
	    			
		    		break;
	    		}
	    			
	    		case Continue:
	    		{
	    			
	       			newSeries.getData().pushElement(pp);
	       			
	    			// Same extension for a line whose last point is a Continue.
	    			if(i==pointsList.size()-1)
		    		{
		    		Point ppadd1=new Point().setX(System.currentTimeMillis()).setY(Double.parseDouble(point.getEffect()));
		    		newSeries.getData().pushElement(ppadd1);
		    		}
	    			
		    		break;
	    		}
	    		case Stop:
	    		{		    		    		
	    			pp.setMarker(markerStop);
	    			newSeries.getData().pushElement(pp);
	    		
	    			// placeholder value, replaced by null in the resulting json
	    			Point ppadd=new Point().setX(System.currentTimeMillis()).setY(Double.MIN_NORMAL);
		    		newSeries.getData().pushElement(ppadd);
		    		
		    		break;
	    		}
	    	}
	    	
	    		    	
		}
	   chartOptions.getSeries().add(newSeries);
	    }
	   
	     
	     String jsonstr=chartOptions.toJson();
	     // Replaces every text occurrence of Double.MIN_NORMAL's string form, turning each Stop
	     // placeholder's y into a JSON null.
	     jsonstr=jsonstr.replaceAll(String.valueOf(Double.MIN_NORMAL), "null");
		return jsonstr;
	}

}
