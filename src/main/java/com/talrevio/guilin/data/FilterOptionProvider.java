/*
 * Builds the sort and filter option groups for a numbered page, each group a PagedResult holding
 * StringTriples of key, label and SQL fragment. getFilterOptions picks the groups by page number,
 * and only page 5 reads data: it pulls hotel sections for the configured city from
 * HotelSectionProvider and turns each into a SectionName condition, using the Context kept by the
 * singleton.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.model.PagedResult;
import com.talrevio.guilin.model.Section;
import com.talrevio.guilin.model.StringTriple;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterOptionProvider {
	
	private com.talrevio.guilin.api.GuilinApi requestClient = null;
	private static FilterOptionProvider sInstance = null;	
	private Context context = null;
	
	private FilterOptionProvider(Context _context) {
		requestClient = new com.talrevio.guilin.api.GuilinApi();
		context = _context;
	}

	/**
	 * Lazily creates the single instance; the Context passed on the first call is the one kept,
	 * and the arguments of later calls are ignored.
	 */
	public static FilterOptionProvider getInstance(Context _context) {

        if (sInstance == null)
            sInstance = new FilterOptionProvider(_context);
        
        return sInstance;
    }
	
	/**
	 * An unlisted page, such as 6, gets an empty ArrayList, while matched pages get fixed-size
	 * lists from Arrays.asList that callers cannot add to or remove from.
	 */
	public List getFilterOptions(int pageNo) {
		List options = new ArrayList();
		
		switch (pageNo) {
		case 1:
			// Page 1 offers star, price and distance sorting, each with a descending and an
			// ascending entry; the third string of each triple is the sort clause.
			options = Arrays.asList(
					
					new PagedResult("star", 0, 
							Arrays.asList(
									new StringTriple("star_desc", "人气 ↓", "star desc"),
									new StringTriple("star_asc", "人气 ↑", "star asc")	
							), 0),
							
					new PagedResult("price", 0, 
							Arrays.asList(
									new StringTriple("price_asc", "价格 ↑", "price asc"),
									new StringTriple("price_desc", "价格 ↓", "price desc")	
							), 0),
							
					new PagedResult("distance", 0, 
							Arrays.asList(
									new StringTriple("distance_asc", "距离 ↑", "distance asc"),
									new StringTriple("distance_desc", "距离  ↓", "distance desc")	
							), 0)
			);
			break;
		// Pages 2 and 3 share this branch; page 4 below builds an identical list separately.
		case 2:
		case 3:
			options = Arrays.asList(
					
					new PagedResult("star", 0, 
							Arrays.asList(
									new StringTriple("star_desc", "人气 ↓", "star desc"),
									new StringTriple("star_asc", "人气 ↑", "star asc")	
							), 0),
							
					new PagedResult("distance", 0, 
							Arrays.asList(
									new StringTriple("distance_asc", "距离 ↑", "distance asc"),
									new StringTriple("distance_desc", "距离  ↓", "distance desc")	
							), 0)
			);
			break;
		case 4:
			options = Arrays.asList(
					
					new PagedResult("star", 0, 
							Arrays.asList(
									new StringTriple("star_desc", "人气 ↓", "star desc"),
									new StringTriple("star_asc", "人气 ↑", "star asc")	
							), 0),
							
					new PagedResult("distance", 0, 
							Arrays.asList(
									new StringTriple("distance_asc", "距离 ↑", "distance asc"),
									new StringTriple("distance_desc", "距离  ↓", "distance desc")	
							), 0)
			);
			break;
		case 5:
			
			// Stays empty if the section lookup throws, so the list then holds only the all-areas
			// entry with its 1=1 condition that matches every row.
			List sections = new ArrayList();
			
			try{
				sections = HotelSectionProvider.getInstance(context).getSections(context.getResources().getString(R.string.city_id));
			}catch(Exception e){
				AppLogger.debug("get hotelSection error");
				e.printStackTrace();
			}
			
			List names = new ArrayList();
			names.add(new StringTriple("section_all", "所有区域", "1=1"));
			
			// Each section name serves as both key and label; a name A'B becomes the condition
			// SectionName='A''B'.
			for(int i = 0; i < sections.size(); i++){
				// quotes in the name are doubled so the condition stays valid SQL
				names.add(
						new StringTriple(((Section)sections.get(i)).getSectionName(), ((Section)sections.get(i)).getSectionName(), "SectionName='" + String.valueOf(((Section)sections.get(i)).getSectionName()).replace("'", "''") + "'")
						);
			}
			
			// The level group filters on the level column from 1 to 5, with 1=1 as the entry that
			// keeps all levels.
			options = Arrays.asList(
					new PagedResult("section", 1, names, 0),
					new PagedResult("level", 1, 
							Arrays.asList(
									new StringTriple("level_all", "全部星级", "1=1"),
									new StringTriple("level_1", "家庭", "level=1"),
									new StringTriple("level_2", "经济", "level=2"),
									new StringTriple("level_3", "三星级", "level=3"),
									new StringTriple("level_4", "四星级", "level=4"),
									new StringTriple("level_5", "五星级", "level=5")
							), 0)
			);
			break;
		// Page 20 offers distance sorting only.
		case 20:
			options = Arrays.asList(
					new PagedResult("distance", 0, 
							Arrays.asList(
									new StringTriple("distance_asc", "距离 ↑", "distance asc"),
									new StringTriple("distance_desc", "距离  ↓", "distance desc")	
							), 0)
			);
			break;
		default:
			break;
		}
		
		return options;
	}
}
