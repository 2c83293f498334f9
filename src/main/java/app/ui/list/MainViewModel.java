/*
 * Turns notes, groups and calculation results into the flat lists of tagged items that the list
 * adapters show, and holds LiveData for the list and for average unit prices. Each build method
 * clears the caller's list, refills it with MultiItemAdapter items whose second create argument is
 * a code from 0 to 3, and returns that same list instance. Because the same list comes back, a
 * caller can run a build method, then addTotalItem, then sortItems on one list. The static Default
 * helpers take a bit mask, and each set bit replaces the matching argument with its default before
 * the real method runs.
 */
package app.ui.list;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.meldatro.apps.assetmanagementnote.data.AssetData;
import com.meldatro.apps.assetmanagementnote.data.CalculationData;

import adapter.MultiItemAdapter;
import base.BaseViewModel;
import log.Logger;
import entity.GroupInfo;
import entity.Note;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class MainViewModel extends BaseViewModel {
    /**
     * Public, so views can observe it directly; no method in this class writes it.
     */
    public final MutableLiveData<List<Object>> listData = new MutableLiveData<>();
    public final MutableLiveData<List<AssetData>> averagePriceData = new MutableLiveData<>();


    public MainViewModel(Application application) {
        super(application);
        Logger.d("MainViewModel init");
    }
    /**
     * Sorts returnList in place through ListUtils.sort and hands back the same instance.
     */
    public final List<Object> sortItems(Context context, List<Object> returnList, CalculationData target){
        ListUtils.sort(returnList);
        return returnList;
    }
    public final List<Object> buildCalculationItems(List<Object> returnList, List<Note> items, boolean isSell, int buyType){
        returnList.clear();
        // throws NullPointerException when items is null
        int len = items != null ? items.size() : null;
        for(int i=0;i<len;i++){
            Note item = items.get(i);
            // Each Note is changed in place, so the caller's Note objects keep the new sell flag
            // and buy type after this call.
            item.setSell(isSell);
            item.setBuyType(buyType);
            // Code 2 matches the viewType for which NoteSwipeDragAdapter creates an
            // AssetNoteViewHolder.
            returnList.add(MultiItemAdapter.Item.Companion.create(item, 2));
        }
        return returnList;
    }

    // Applies the default arguments selected by the mask bits
    public static List buildCalculationItemsDefault(MainViewModel viewModel, List returnList, List items, boolean isSell, int buyType, int mask, Object ignored) {
        // Example: mask 12 sets both bits, so the call runs with isSell true and buyType 0
        // whatever was passed; mask 0 passes both arguments through unchanged.
        if ((mask & 4) != 0) {
            isSell = true;
        }
        if ((mask & 8) != 0) {
            buyType = 0;
        }
        return viewModel.buildCalculationItems(returnList, items, isSell, buyType);
    }

    public final List<Object> addTotalItem(Context context, List<Object> returnList, CalculationData target) {
        // Appends without clearing, so earlier items stay and this one item, which wraps the whole
        // CalculationData with code 3, lands last until the list is sorted.
        returnList.add(MultiItemAdapter.Item.Companion.create(target, 3));
        return returnList;
    }
    // Applies the default argument selected by the mask bit
    public static List buildAverageItemsDefault(MainViewModel viewModel, Context context, List list, CalculationData calculationData, boolean isDefault, int mask, Object ignored) {
        if ((mask & 8) != 0) {
            isDefault = false;
        }
        return viewModel.buildAverageItems(context, list, calculationData, isDefault);
    }
    public final List<Object> buildAverageItems(Context context, List<Object> returnList, CalculationData target) {
        // Mask 8 forces isDefault to false, so this overload never appends an empty AssetData to
        // the target's list.
        return buildAverageItemsDefault(this, context, returnList, target, false, 8, null);
    }

    public final List<Object> buildAverageItems(Context context, List<Object> returnList, CalculationData target, boolean isDefault){
        // Any append below goes into the ArrayList that getAverageUnitPriceList returned.
        ArrayList<AssetData> averageUnitPriceList = target.getAverageUnitPriceList();
        returnList.clear();
        int len = averageUnitPriceList.size();
        // an empty AssetData is appended to the target's list, after the count was taken
        if(isDefault){
            averageUnitPriceList.add(new AssetData());
        }
        // One item is built per entry counted before the append, each wrapping the whole target
        // with code 3; with 2 entries and isDefault true, the target ends with 3 entries while 2
        // items are built.
        for(int i=0;i<len;i++){
            returnList.add(MultiItemAdapter.Item.Companion.create(target, 3));
        }
        return returnList;
    }

    public final List<Object> buildAssetItems(List<Object> returnList, List<GroupInfo> items){
        returnList.clear();
        // throws NullPointerException when items is null
        int len = items != null ? items.size() : null;
        for(int i=0;i<len;i++){
            GroupInfo item = items.get(i);
            // Code 0 matches the viewType for which SwipeDragAdapter creates a GroupViewHolder.
            returnList.add(MultiItemAdapter.Item.Companion.create(item, 0));
        }
        return returnList;
    }
    public final List<Object> buildDetailItems(List<Object> returnList, Note target){
        returnList.clear();
        // The same Note is added twice, first as code 0 and then as code 1; NoteSwipeDragAdapter
        // shows those codes with SummaryViewHolder and DateViewHolder.
        returnList.add(MultiItemAdapter.Item.Companion.create(target, 0));
        returnList.add(MultiItemAdapter.Item.Companion.create(target, 1));
        return returnList;
    }

    public final void setAveragePriceList(ArrayList<AssetData> averageUnitPriceList) {
        // setValue delivers to observers at once and must be called on the main thread.
        averagePriceData.setValue(averageUnitPriceList);
    }

    public final LiveData<List<AssetData>> getAveragePriceData(){
        return averagePriceData;
    }



}
