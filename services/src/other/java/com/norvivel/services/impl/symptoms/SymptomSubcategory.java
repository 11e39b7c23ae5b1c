/*
 * Builds a subcategory's symptom items from a bean by reflection. The constructor loads
 * symptoms.properties, walks the bean's own declared fields, and for each field with an entry
 * there calls a matching getter and wraps the value in a SymptomsItem. The subcategory is flagged
 * as changed when any built item reports a change. The setters do not rebuild the list.
 */
package com.norvivel.services.impl.symptoms;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;

/**
 * Uses the symptoms.properties file to find the display names of the fields
 * of a subcategory; only fields listed there become symptom items.
 */


public class SymptomSubcategory<T extends Serializable> {
	public static final String RESOURCE_DIR = "/config";
	private String subcategoryName;
	private T items;
	private ArrayList<SymptomsItem> symItems=new ArrayList<SymptomsItem>();
	boolean hasChanged = false;

	public SymptomSubcategory(String name,T items)
	{
		this.items=items;
		subcategoryName=name;
		Properties symptomsprops = loadProperties();

		Field[] flds = items.getClass().getDeclaredFields();
		for (Field fl : flds) {
			String methodName = null;
			Type returntype = fl.getGenericType();
			String displayName = symptomsprops.getProperty(fl.getName());

			if (displayName != null) {
				try {
					String fname = fl.getName().toLowerCase();
					// find a getter whose name contains the field name
					Method[] methods = items.getClass().getDeclaredMethods();
					for (Method method : methods) {
						methodName = method.getName();
						// The first declared get method whose lowercased name contains the
						// lowercased field name wins. The order is unspecified, so field age could
						// match getAge or getAgeGroup. Each miss resets to null, so an unmatched
						// field is skipped.
						if (methodName.startsWith("get")
								&& method.getName().toLowerCase().contains(fname)) {
							break;
						} else
							methodName = null;
					}
					if (methodName != null) {
						// The match is looked up again with no arguments; a getter that takes
						// parameters throws here and its field is dropped.
						Method mt = items.getClass().getDeclaredMethod(methodName);
						Object value = mt.invoke(items);
						SymptomsItem sm=new SymptomsItem(value, items, fl.getName(), returntype, displayName,subcategoryName);
						if (sm.hasChanged) {
							hasChanged = true;
						}
						symItems.add(sm);
					}
				} catch (Exception e) {
					// A failure for one field is printed and the loop moves on to the next field.
					e.printStackTrace();
				}
			}
		}
	}
	public String getSubcategoryName() {
		return subcategoryName;
	}
	public void setSubcategoryName(String subcategoryName) {
		this.subcategoryName = subcategoryName;
	}
	public List<SymptomsItem> getSymItems() {
		return symItems;
	}
	public void setSymItems(ArrayList<SymptomsItem> symItems) {
		this.symItems = symItems;
	}
	public void setItems(T o)
	{
		items=o;
	}
	public T getItems() {
		return items;
	}
	public String getName() {
		return subcategoryName;
	}
	

	private Properties loadProperties() {
		ClassPathResource cpr = new ClassPathResource(RESOURCE_DIR
				+ File.separator + "symptoms.properties");
		Properties symptoms = new Properties();
		try (InputStream in = cpr.getInputStream()) {
			symptoms.load(in);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// If the file cannot be read, the properties stay empty, no field gets a display name, and
		// no items are built.
		return symptoms;
	}
}
