/*
 * Empty base that fixes serialVersionUID; subclasses add their own fields and version id.
 */
package com.ixrorix.cxql.vo;

import java.io.Serializable;

/**
 * 所有VO的父类：JsonBeanParser按字段名填充，作为Serializable在Intent中传递
 */
public class BaseVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
