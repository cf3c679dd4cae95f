/*
 * Caches the model-name and tested labels of a reverse-lookup child row.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.TextView;

final class ModelViewHolder {
	final TextView modelNameView;
    final TextView testedView;
    
    public ModelViewHolder(View v) {
        this.modelNameView = (TextView) v.findViewById(R.id.model_tv);
        this.testedView = (TextView) v.findViewById(R.id.tested_tv);
        
        // Stores itself as the tag so the adapter can fetch it from a reused row.
        v.setTag(this);
    }

}
