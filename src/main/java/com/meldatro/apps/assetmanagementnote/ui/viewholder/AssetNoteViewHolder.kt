package com.meldatro.apps.assetmanagementnote.ui.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AssetNoteItemBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.meldatro.apps.assetmanagementnote.data.CalculationData
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment
import com.meldatro.apps.assetmanagementnote.ui.main.search.SearchFragment
import com.fasterxml.jackson.core.type.TypeReference
import common.utils.AppInfoUtils
import common.utils.JsonUtils
import common.utils.ViewUtils
import entity.Note
import base.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.list.MainViewModel
import adapter.MultiItemAdapter
import notification.NotificationValidator
import tracker.ActivityTracker
import logging.EventLogger

class AssetNoteViewHolder
constructor(
    parent: ViewGroup,
    itemView: View,
    binding: ViewDataBinding,
    viewModel: MainViewModel?
) : BaseViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    private val binding = binding as AssetNoteItemBinding

    private var viewModel: MainViewModel? = null

    private var item: Note? = null

    private var calculation: CalculationData? = null

    init {
        parentView = parent
        super.setContext(parent.context)
        // The adapter is taken from the parent RecyclerView, so the parent must be a RecyclerView
        // whose adapter is a MultiItemAdapter; otherwise the cast throws here.
        super.setAdapter((parentView as RecyclerView).adapter as MultiItemAdapter)

        this.viewModel = viewModel

        setupViews()
        setLongClickListeners()
    }

    override fun bind(item: Any?) {
        onBindView(item as Note?)
    }

    private fun setLongClickListeners() {
        binding.cardView.setOnLongClickListener(this)
        binding.deleteButton.setOnLongClickListener(this)
    }

    override fun onClick(v: View) {

    }

    private fun setupViews() {
    }

    /**
     * 목록 한 개를 바인딩한다.
     *
     * @param item 그룹/노트 정보(Note)
     */
    fun onBindView(item: Note?) {
        this.item = item

        // The numbers 6, 3 and 5 are binding variable ids from the layout. Setting them before
        // executePendingBindings makes the bound views update right away.
        binding.setVariable(6, viewModel)
        binding.setVariable(3, item)
        binding.setVariable(5, this)

        binding.executePendingBindings()

        // UI 상태 처리 (삭제 가능 여부)
        if (item?.getDeletable() == true) {
            binding.deleteButton.visibility = View.VISIBLE
        } else {
            binding.deleteButton.visibility = View.GONE
        }

        // 상태 값이 0이면 삭제 버튼 표시
        if (item?.getDeletable() == true && item.getStatus() == 0) {
            binding.deleteButton.visibility = View.VISIBLE
        } else {
            binding.deleteButton.visibility = View.GONE
        }

        // 순번 표시 (adapterPosition + 1)
        val sequence = StringBuffer()
            .append((adapterPosition + 1))
        binding.sequenceText.text = sequence.toString()

        // 그룹 카테고리 아이콘 설정
        if(item?.getCategory() == "cryptocurrency") {
            binding.thumbnail.setImageResource(2131230973)
        }else if(item?.getCategory() == "stock") {
            binding.thumbnail.setImageResource(2131231036)
        }

        // 매입일 표시
        val dateText =
            if(NotificationValidator.isEmpty(item?.getDate())) {
                "-"
            }else{
                // A non-empty date falls through to !!, so item is assumed non-null from here on.
                item?.getDate()!!
            }

        val buyDate = StringBuffer()
            .append(dateText)
        binding.dateText.text = AppInfoUtils.formatText(buyDate.toString())

        try {
            // 계산 데이터 불러오기
            calculation =
                JsonUtils.getInstance()?.fromJson(
                    item?.getCalculationJson(),
                    object: TypeReference<CalculationData>(){}
                )


        } catch (e: Exception) {
            e.printStackTrace()
            calculation = null
        }

        // Without a calculation the note counts no rows.
        val pickList = calculation?.getCheckAverageUnitPriceList()

        // 구성 종목 개수 표시
        binding.rowCountText.text = getContext()?.getString(
            2131886405,
            AppInfoUtils.formatCount(pickList?.size ?: 0)
        )

        // 수익/손실 색 및 수익률 문자열 생성
        val rateLabel = StringBuffer()

        // 수익이면 "+" 붙이기
        if(item?.getChangeRate()!! > 0.0){
            rateLabel.append("+")
        }

        val rateValue = item?.getChangeRate()!!

        // 색상 결정: 수익, 손실, 기본
        val rateColor =
            if (item?.getChangeRate()!! > 0.0) {
                2131100537
            } else if (item?.getChangeRate()!! < 0.0) {
                2131099740
            } else {
                2131099781
            }

        // 포맷된 값 + "%"
        val rateText = AppInfoUtils.formatRate(rateValue)

        rateLabel
            .append(rateText)
            .append("%")
        binding.rateText.text = rateLabel.toString()
        binding.rateText.setTextColor(ContextCompat.getColor(getContext()!!, rateColor))

        // 1주당 가격
        binding.averagePriceText.text = AppInfoUtils.formatPrice(
            item?.getAveragePrice()!!
        )

        // 총 수량
        binding.quantityText.text = AppInfoUtils.formatPrice(
            item?.getTotalAmount()!!
        )

        // 금액 표시 (평가 금액)
        binding.totalValueText.text = AppInfoUtils.formatPrice(item?.getTotalValue()!!)

        // 컬러 지정
        if(!TextUtils.isEmpty(item?.getColor())) {
            val color = Color.parseColor(item?.getColor())
            // 앞 두 자리(알파)를 뺀 RGB 값
            val rgb = Integer.toHexString(color).removeRange(0, 2)

            // B3 is the alpha byte, 179 of 255 (about 70% opacity), for the count label tint.
            val backgroundColor =
                Color.parseColor(String.format("#B3%s", rgb))
            binding.rowCountText.backgroundTintList = ColorStateList.valueOf(backgroundColor)

            ViewUtils.setTextColor(binding.sequenceText, color)

            // A light colour gets black text and any other colour gets white text.
            val textColor =
                if (AppInfoUtils.isLightColor(color)) {
                    Color.BLACK
                } else {
                    ContextCompat.getColor(getContext()!!, android.R.color.white)
                }

            binding.sequenceText.setTextColor(textColor)
        }

        // 그룹을 찾지 못하면 기본 그룹(1)을 선택
        val db = DatabaseManager.getDatabase(getContext())
        var group = db?.getGroupDao()?.getGroupById(item?.getId()!!)
        if(NotificationValidator.isEmpty(group)) {
            group = DatabaseManager.getDatabase(getContext())?.getGroupDao()?.getGroupById(1)
        }
        group?.select()
    }

    /**
     * 삭제 다이얼로그.
     *
     * - 확인 시 해당 아이템을 DB에서 삭제
     * - 어댑터에서 UI 제거
     * - MainFragment일 경우 그룹 목록 재로딩
     *
     * @param view 사용되지 않지만 시그니처 유지
     */
    fun showDeleteDialog(view: View) {
        MaterialDialog(getContext() ?: return)
            .message(2131886347)
            .cancelable(true)
            .positiveButton(android.R.string.ok) {
                // The delete runs on the IO dispatcher. The list and the fragment are only touched
                // after switching back to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    DatabaseManager.getDatabase(getContext())?.getNoteDao()?.deleteNote(item!!)

                    withContext(Dispatchers.Main) {
                        // The row is removed from the adapter, then the whole list is redrawn, so
                        // position-based numbers are recomputed.
                        adapter?.removeItem(this@AssetNoteViewHolder, 0)
                        adapter?.notifyDataSetChanged()

                        val currentActivity = ActivityTracker.getCurrentActivity()

                        if(currentActivity is MainActivity){
                            val fragment = currentActivity.getCurrentFragment()

                            // MainFragment라면 그룹 리스트를 다시 로드 + 전체 선택 여부 갱신
                            if(fragment is MainFragment){
                                fragment.reloadNotesWithSort()
                                fragment.reloadGroups()
                                fragment.updateDeleteAllButton()
                            }
                        }
                    }
                }
            }
            .negativeButton(android.R.string.cancel)
            .show()
    }

    /**
     * 노트의 계산 결과 텍스트를 클립보드로 복사한다.
     *
     * @param view 사용되지 않지만 시그니처 유지
     */
    fun copyText(view: View){
        AppInfoUtils.copyToClipboard(getContext(), calculation?.getCalculationResultShareText())
    }

    /**
     * Edits the note: MainFragment opens the group editor and SearchFragment opens the note
     * editor, each after logging which screen it came from.
     */
    fun onEditClick(view: View) {
        if((ActivityTracker.getCurrentActivity() is MainActivity)){
            val act = (ActivityTracker.getCurrentActivity() as? MainActivity)
            val fragment = act?.getCurrentFragment()

            if(fragment is MainFragment){
                EventLogger.logEvent("MainFragment")

                fragment.openGroupEditor(item)
            }else if(fragment is SearchFragment){
                EventLogger.logEvent("SearchFragment")

                fragment.openNoteEditor(item)
            }
        }
    }

    /**
     * 상세 화면 열기.
     * - MainFragment 또는 SearchFragment에 위임
     *
     * @param view 사용되지 않지만 시그니처 유지
     */
    fun openDetail(view: View){
        // Nothing happens unless the current activity is MainActivity and its fragment is
        // MainFragment or SearchFragment.
        if((ActivityTracker.getCurrentActivity() is MainActivity)){
            val act = (ActivityTracker.getCurrentActivity() as? MainActivity)
            val fragment = act?.getCurrentFragment()

            if(fragment is MainFragment){
                fragment.openNoteDetail(item)
            }else if(fragment is SearchFragment) {
                fragment.openNoteDetail(item)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, viewModel: MainViewModel?): AssetNoteViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                2131493017,
                parent,
                false
            )

            val view = binding.root

            return AssetNoteViewHolder(
                parent = parent,
                itemView = view,
                binding = binding,
                viewModel = viewModel
            )
        }
    }

    override fun onLongClick(view: View?): Boolean {
        // 삭제 버튼: 선택/강조 모드 시작
        if(view == binding.deleteButton) {
            adapter?.selectionHelper?.select(this)
        }else if(view == binding.cardView) { // 카드: 컨텍스트(메뉴) 다이얼로그
            MaterialDialog(getContext()!!).listItems(
                res = 2130903040
            ){
                    dialog, index, text ->
                when(index){
                    0 -> {
                        openDetail(view)
                    }
                    1 -> {
                        showDeleteDialog(view)
                    }
                    2 -> {
                        onEditClick(view)
                    }
                }
            }.show()
        }

        // Returning false reports the long press as unconsumed to the view.
        return false
    }

}
