package com.sysavia.myapplication.kankan.wheel.widget.adapters;

import android.content.Context;

import com.sysavia.myapplication.bean.CitiesEntity;

import java.util.List;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	private List<T> items;

	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, List<T> items) {
		super(context);
		this.items = items;
    }
    
	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.size()) {
			CharSequence cs=null;
			T item = items.get(index);
			if(item instanceof CitiesEntity){//区域
				CitiesEntity city=(CitiesEntity) item;
				cs=city.name;
			}else if(item instanceof CitiesEntity.MyCity){//城市
				CitiesEntity.MyCity myCity=(CitiesEntity.MyCity) item;
				cs=myCity.name;
			}else {
				cs=item.toString();
			}
			return cs;
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}
}
