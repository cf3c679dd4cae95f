/*
 * Holds the brand groups from a reverse lookup and derives counts from them: brands, brands with
 * any tested model, models, and tested models. It also finds groups by brand id, either to read
 * the expanded flag or to mark a model as tested. The counting methods treat a null list or a null
 * model list as empty.
 */
package com.vellavio.singlecue.model;

import java.util.ArrayList;
import java.util.List;

public class ReverseLookupQueryResult {
    private List<ReverseLookupBrandGroup> mReverseLookupBrandGroupList = new ArrayList<>();

    public int getBrandCount() {
        return mReverseLookupBrandGroupList==null? 0: mReverseLookupBrandGroupList.size();
    }

    /**
     * Counts groups, not models. The inner break stops at a group's first tested model. For
     * example, groups with models [tested, tested] and [untested] give 1 here but 2 from
     * getModelTestedCount.
     */
    public int getBrandTestedCount() {
        int count = 0;
        if(mReverseLookupBrandGroupList!=null) {
            for (ReverseLookupBrandGroup reverseLookupBrandGroup : mReverseLookupBrandGroupList) {
                if(reverseLookupBrandGroup.getSCModelList()!=null) {
                    for (SCModel model : reverseLookupBrandGroup.getSCModelList().getList()) {
                        if (model.isTested()) {
                            count++;
                            break;
                        }
                    }
                }
            }
        }

        return count;
    }

    public List<ReverseLookupBrandGroup> getList() {
        return mReverseLookupBrandGroupList;
    }

    public int getModelCount() {
        int count = 0;
        if(mReverseLookupBrandGroupList!=null) {
            for (ReverseLookupBrandGroup reverseLookupBrandGroup : mReverseLookupBrandGroupList) {
                if(reverseLookupBrandGroup.getSCModelList()!=null) {
                    // Relies on SCModelList.getCount for each group's size. Groups without a model
                    // list add nothing.
                    count += reverseLookupBrandGroup.getSCModelList().getCount();
                }
            }
        }

        return count;
    }

    public int getModelTestedCount() {
        int count = 0;
        if(mReverseLookupBrandGroupList!=null) {
            for (ReverseLookupBrandGroup reverseLookupBrandGroup : mReverseLookupBrandGroupList) {
                if(reverseLookupBrandGroup.getSCModelList()!=null) {
                    for (SCModel model : reverseLookupBrandGroup.getSCModelList().getList()) {
                        if (model.isTested()) {
                            count++;
                        }
                    }
                }
            }
        }

        return count;
    }

    /**
     * Brands match by getId equality. The first matching group decides the result, and false is
     * returned when no group matches.
     */
    public boolean isExpanded(Brand brand) {
        boolean expanded = false;
        for (ReverseLookupBrandGroup reverseLookupBrandGroup : mReverseLookupBrandGroupList) {
            if (reverseLookupBrandGroup.getBrand().getId().equals(brand.getId())) {
               expanded = reverseLookupBrandGroup.isExpanded();
                break;
            }
        }

        return expanded;
    }

    public void setReverseLookupBrandGroupList(List<ReverseLookupBrandGroup> reverseLookupBrandGroupList) {
        mReverseLookupBrandGroupList = reverseLookupBrandGroupList;
    }

    /**
     * Searches every group whose brand id matches and flags every model there with an equal id, so
     * duplicate models are all marked. Nothing in this class sets tested back to false.
     */
    public void setTested(Brand brand, SCModel model) {
        for (ReverseLookupBrandGroup reverseLookupBrandGroup : mReverseLookupBrandGroupList) {
            if (reverseLookupBrandGroup.getBrand().getId().equals(brand.getId())) {
                for (SCModel mdl : reverseLookupBrandGroup.getSCModelList().getList()) {
                    if (mdl.getId().equals(model.getId())) {
                        mdl.setTested(true);
                    }
                }
            }
        }
    }
}
