/*
 * Holds a page of ItemInfo deals with paging totals and facet counts grouped by facet name.
 * MultipleFacet is a non-static inner class with one list of code/count pairs per facet, plus
 * helpers that pick the count for code "Y" or turn a list into a code-to-count map.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 다른 List Item과 달리 json을 직접 인자로 받지 않습니다.
 */
public class MultipleFacetGridModel extends ListItem {
    public int total;
    public int curpage;
    public int totalpage;

    public MultipleFacet facet;
    public List<ItemInfo> deals;

    public static class Facet {
        public String code;
        public int count;
    }

    /**
     * Being non-static, each instance is tied to an enclosing MultipleFacetGridModel.
     */
    public class MultipleFacet {
    	public List<Facet> cates;
        public List<Facet> catel;
        public List<Facet> catem;
        public List<Facet> bigSmile;
        public List<Facet> ppYN;
        public List<Facet> brandSeq;
        public List<Facet> globalYN;
        public List<Facet> cashbackExistYN;
        public List<Facet> sellerGroupSeq;


        /**
         * Returns the count of the first entry whose code is "Y"; a null list or no such entry
         * gives 0, e.g. entries N:5 then Y:12 give 12.
         */
        public int getPPCount() {
        	if (ppYN == null) {
        		return 0;
        	}
        	for (Facet facet : ppYN) {
        		if ("Y".equals(facet.code)) {
        			return facet.count;
        		}
        	}
            return 0;
        }

        /**
         * Same lookup as getPPCount, applied to globalYN.
         */
        public int getGlobalCount() {
            if (globalYN == null) {
                return 0;
            }
            for (Facet facet : globalYN) {
                if ("Y".equals(facet.code)) {
                    return facet.count;
                }
            }
            return 0;
        }
        
        
        public HashMap getCatesFacet() {
            return getHashMap(cates);
        }
        
        public HashMap getCatelFacet() {
            return getHashMap(catel);
        }
        
        public HashMap getCatemFacet() {
            return getHashMap(catem);
        }
        
       
        /**
         * Later entries with the same code overwrite earlier ones, and a null list gives an empty
         * map rather than null. The map is raw, with the codes as keys and boxed Integer counts as
         * values.
         */
        private HashMap getHashMap(List<Facet> adsFacets) {
    		HashMap returnMap = new HashMap();
    		if (adsFacets != null) {
    			for (Facet facet : adsFacets) {
    				returnMap.put(facet.code, facet.count);
    			}
    		}
    		return returnMap;
    	}
    }
}
