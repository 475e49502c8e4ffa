/*
 * Holds one vehicle record as strings, and maps the first letter of a plate to a city name.
 */
package com.ixrorix.cxql.vo;

/**
 * 车辆信息(jdcService car[0])
 */
public class CarInfoVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String HPHM;
	private String HPZL;
	private String CLSBDH;
	private String YXQZ;
	private String BXZZRQ;

	/** 鲁字后的号牌字母对应的城市 */
	private static final String PLATE_LETTERS = "ABCDEFGHJKLMNPQRSUVY";
	/**
	 * Index-aligned with PLATE_LETTERS: both hold 20 entries, so letter position i names city i.
	 */
	private static final String[] PLATE_CITIES = {"济南", "青岛", "淄博", "枣庄", "东营", "烟台", "潍坊", "济宁", "泰安", "威海",
			"日照", "滨州", "德州", "聊城", "临沂", "菏泽", "莱芜", "青岛", "潍坊", "烟台"};

	/**
	 * Only the first character counts, upper-cased: "b12345" gives index 1, 青岛. An empty or null
	 * string, or an unlisted first character such as 鲁, gives 山东.
	 */
	public static String getCityByPlate(String hphm) {
		if (hphm == null || hphm.length() == 0) {
			return "山东";
		}
		int index = PLATE_LETTERS.indexOf(Character.toUpperCase(hphm.charAt(0)));
		return index < 0 ? "山东" : PLATE_CITIES[index];
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHPHM() {
		return HPHM;
	}

	public void setHPHM(String HPHM) {
		this.HPHM = HPHM;
	}

	public String getHPZL() {
		return HPZL;
	}

	public void setHPZL(String HPZL) {
		this.HPZL = HPZL;
	}

	public String getCLSBDH() {
		return CLSBDH;
	}

	public void setCLSBDH(String CLSBDH) {
		this.CLSBDH = CLSBDH;
	}

	public String getYXQZ() {
		return YXQZ;
	}

	public void setYXQZ(String YXQZ) {
		this.YXQZ = YXQZ;
	}

	public String getBXZZRQ() {
		return BXZZRQ;
	}

	public void setBXZZRQ(String BXZZRQ) {
		this.BXZZRQ = BXZZRQ;
	}
}
