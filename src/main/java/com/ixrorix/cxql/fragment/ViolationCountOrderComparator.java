/*
 * Sorts WeiZhangInfoVO items largest first by the integer in isLook, with null counted as 0; the
 * constructor keeps nothing.
 */
package com.ixrorix.cxql.fragment;

import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.Comparator;

class ViolationCountOrderComparator implements Comparator<Object> {
		ViolationCountOrderComparator(ViolationStatsFragment violationStatsFragment) {
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			WeiZhangInfoVO inf1 = (WeiZhangInfoVO)lhs;
			WeiZhangInfoVO inf2=(WeiZhangInfoVO)rhs;
			
			int s1 = inf1.getIsLook() != null ? 
						Integer.parseInt(inf1.getIsLook()) : 0;
			int s2 = inf2.getIsLook() != null ? 
						Integer.parseInt(inf2.getIsLook()) : 0;
			// For example, counts 1 and 4 give 4-1 = 3, so the item with 4 comes before the item
			// with 1.
			return s2 - s1;
			}
		}
