/*
 * Sorts WeiZhangInfoVO items by the count held in isLook as a decimal string, largest first, with
 * null counted as 0.
 */
package com.ixrorix.cxql.fragment;

import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.Comparator;

	class ViolationCountComparator implements Comparator<Object> {
		ViolationCountComparator(ViolationStatsFragment violationStatsFragment) {
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			WeiZhangInfoVO inf1 = (WeiZhangInfoVO)lhs;
			WeiZhangInfoVO inf2=(WeiZhangInfoVO)rhs;
			
			int s1 = inf1.getIsLook() != null ? 
						Integer.parseInt(inf1.getIsLook()) : 0;
			int s2 = inf2.getIsLook() != null ? 
						Integer.parseInt(inf2.getIsLook()) : 0;
			// For example, counts 5 and 2 give 2-5 = -3, so the item with 5 comes first.
			return s2 - s1;
			}
		}
