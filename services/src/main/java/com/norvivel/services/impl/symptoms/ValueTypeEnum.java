package com.norvivel.services.impl.symptoms;

/**
 * Data types of a symptom's value.
 */
public enum ValueTypeEnum {
	/**
	 * Constant names match java.lang type names, so refer to them as ValueTypeEnum.String and the
	 * like.
	 */
	Boolean, String, Enum;
}
