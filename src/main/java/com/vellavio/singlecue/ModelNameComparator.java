package com.vellavio.singlecue;

import com.vellavio.singlecue.model.SCModel;

import java.util.Comparator;

/**
 * Class to determine how to sort the models
 */
final class ModelNameComparator implements Comparator<Object> {
	
	//=========================================================
	
	@Override
	public final int compare( Object objA, Object objB){
		
		SCModel modelA = (SCModel) objA ;
		SCModel modelB = (SCModel) objB ;
		
		// Handling the "All Models" and the "Most Models" special rows
		if( modelA.getModelDisplayName().toLowerCase().contains("all models")){
			// Any name containing "all models", in any case, sorts ahead of everything.
			return -1;
		}
		
		if( modelB.getModelDisplayName().toLowerCase().contains("all models")){
			return 1;
		}
		
		if( modelA.getModelDisplayName().toLowerCase().contains("most models")){
			// "most models" rows come next. All other rows follow in case-sensitive name order,
			// e.g. "LG" before "Sony" before "lg".
			return -1;
		}
		
		if( modelB.getModelDisplayName().toLowerCase().contains("most models")){
			return 1;
		}
		
		return modelA.getModelDisplayName().compareTo( modelB.getModelDisplayName());
		
	}
	
}
