/*
 * Feeds an expandable list with one group per brand from a reverse-lookup result and one child row
 * per model of that brand. Group rows show the brand name. Child rows reuse a ModelViewHolder
 * stored in the view's tag and colour the model name by whether the model is tested. Each child
 * bind attaches new click listeners that carry the brand, the model and the group's model count,
 * so a tap records that choice on the fragment. Group binds write the list's current expanded
 * state back into the group object, so the data keeps track of which brands are open.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.ReverseLookupBrandGroup;
import com.vellavio.singlecue.model.SCModel;

import java.util.List;

final class BrandListAdapter extends BaseExpandableListAdapter {
	/**
	 * Package-visible so the click listeners can reach the fragment and set its chosen brand and
	 * model.
	 */
	ReverseLookupResultFragment fragment;
    private Context _context;
    /**
     * Held by reference, not copied, so the adapter reflects the result list it was given.
     */
    private final List<ReverseLookupBrandGroup> groups;
 
    public BrandListAdapter(final ReverseLookupResultFragment fragment, Context context, final List<ReverseLookupBrandGroup> listDataHeader) {
    	this.fragment = fragment;
        this._context = context;
        this.groups = listDataHeader;
    }
    
    /**
     * Resolves a child by indexing the group's model list; an out-of-range group or child position
     * throws rather than returning null.
     */
    private SCModel getModel(int gPosition, int position) {
    	ReverseLookupBrandGroup group = this.groups.get(gPosition);
    	
    	return (SCModel) group.getSCModelList().getList().get(position);
    }
    
    /**
     * Brand lookup by group position, used both for group rows and for the fragment's re-expansion
     * loop.
     */
    public Brand getBrand2(int gPosition) {
    	ReverseLookupBrandGroup group = this.groups.get(gPosition);
    	return group.getBrand();
    }
 
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.getModel(groupPosition, childPosititon);
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; together with hasStableIds returning false, the list treats
        // them as valid only until the data changes.
        return childPosition;
    }
    
    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        
    	// Only a newly inflated row gets a holder, so every row that reaches the getTag cast below
    	// has one, as long as rows come only from this method.
    	if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_list_rev_look, null);
            // the holder registers itself as the view's tag
            new ModelViewHolder(convertView);
        }
        
        // Fonts are applied on every bind, reused rows included.
        Utils.applyFontRecursive(fragment.getMqttActivity(), convertView, Utils.defaultFont);
 
        ModelViewHolder holder = (ModelViewHolder)convertView.getTag();
        
    	final SCModel model = this.getModel(groupPosition, childPosition);
    	final Brand brand = getBrand2(groupPosition);
    	// The model count of the whole brand group is passed to the listeners for the analytics
    	// event.
    	final int modelCount = this.getChildrenCount(groupPosition);
    	
        if (model != null) {
            String modelName = model.getModelDisplayName();
            
            // Tested models show the tested label, with both labels in the blue text colour;
            // untested ones hide the label but keep its space (INVISIBLE) and show a white name.
            if(model.isTested()) {
            	holder.testedView.setVisibility(View.VISIBLE);
            	holder.testedView.setTextColor(this.fragment.getResources().getColor(R.color.single_cue_text_blue_color));
            	
            	holder.modelNameView.setTextColor(this.fragment.getResources().getColor(R.color.single_cue_text_blue_color));
            }
            else {
            	holder.testedView.setVisibility(View.INVISIBLE);
            	
            	holder.modelNameView.setTextColor(fragment.getResources().getColor(R.color.white));
            }
                
                holder.modelNameView.setText(modelName);
                
                // Listeners are replaced on each bind, so a reused row never keeps the brand or
                // model of its previous position.
                holder.modelNameView.setOnClickListener(new ModelNameClickListener(this, brand, model, modelCount));
                holder.testedView.setOnClickListener(new TestedClickListener(this, brand, model, modelCount));
        }
        
        
        
 
        return convertView;
    }
 
    @Override
    public int getChildrenCount(int groupPosition) {
    	ReverseLookupBrandGroup group = this.groups.get(groupPosition);
    	return group.getSCModelList().getCount();
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return getBrand2(groupPosition);
    }
 
    @Override
    public int getGroupCount() {
        return this.groups.size();
    }
 
    @Override
    public long getGroupId(int groupPosition) {
    	return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        Brand brand = getBrand2(groupPosition);
 		ReverseLookupBrandGroup brandGroup = (ReverseLookupBrandGroup)this.groups.get(groupPosition);
    	// Records the expanded flag that the list passes in each time the group row is drawn.
    	brandGroup.setExpanded(isExpanded);
        
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_list_rev_look_group, null);
        }
        
        Utils.applyFontRecursive(fragment.getMqttActivity(), convertView, Utils.defaultFont);
 
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setText(brand.getName());

        return convertView;
    }
 
    @Override
    public boolean hasStableIds() {
        return false;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
