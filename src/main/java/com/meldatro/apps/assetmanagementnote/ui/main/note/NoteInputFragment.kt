/*
 * Lets the user create or edit a note that records a list of buy rows for a stock or
 * cryptocurrency asset. It shows the totals, the average unit price and the rate of return, lets
 * the user pick a group, and saves the result to Room. onViewReady reads the note from the
 * arguments, registers the back-press prompt and the result observer, then initViews builds the
 * views. It parses the note's calculation JSON into calculationData and has the view model build
 * the adapter rows from it. Groups load off the main thread and fill the dropdown. The observer
 * writes its totals back into calculationData, which saveNote serializes into an updated or new
 * Note before posting a "REQUEST_NOTE_INPUT" result and popping the back stack.
 */
package com.meldatro.apps.assetmanagementnote.ui.main.note

import analytics.AnalyticsLogger
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.data.AssetData
import com.meldatro.apps.assetmanagementnote.data.CalculationData
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.bumptech.glide.Glide
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.appbar.AppBarLayout
import common.utils.AppInfoUtils
import common.utils.JsonUtils
import app.databinding.NoteInputBinding
import decoration.NoteDecorationHolder
import entity.GroupInfo
import entity.Note
import ext.isEmptyGroup
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHelper
import args.NavArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import app.model.AssetInfo
import app.ui.list.MainViewModel
import app.ui.list.NoteSwipeDragAdapter
import java.util.Date

/**
 * Acts as its own RadioGroup listener, so asset-type clicks update calculationData directly. It is
 * also the KeyboardHelper's height listener, attached and detached along with the lifecycle.
 */
class NoteInputFragment : BaseFragment<NoteInputBinding, MainViewModel>(
    R.layout.note_input,
    MainViewModel::class
), RadioGroup.OnCheckedChangeListener, KeyboardHeightListener {

    /** 자산 유형 */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only the binding's radio group is handled. The two ids map to the strings "stock" and
        // "cryptocurrency", and applyCalculationData compares against "stock" to decide which
        // button to check. Any other id, or a null binding, leaves assetType unchanged.
        if (group == binding?.radioGroup) {
            // 라디오 버튼으로 자산 유형을 변경하는 경우
            when (checkedId) {
                binding?.radioStock?.id -> {
                    calculationData.assetType = "stock"
                }
                binding?.radioCrypto?.id -> {
                    calculationData.assetType = "cryptocurrency"
                }
            }
        }
    }


    /**
     * 0 means not yet saved, so back press shows the save prompt. saveNote sets it to 1 just
     * before leaving, after the database write.
     */
    private var saveState = 0
    /**
     * Note under edit, read from the arguments. Null means a new note, which switches saveNote to
     * insert and changes the group fallback in loadGroupsAndNote.
     */
    private var noteInfo: Note? = null
    private var originalNote: Note? = null


    /**
     * Created on first access. Its items list is the row list that the view model's build, add and
     * sort calls mutate in place, so adapter rows and calculationData.averageUnitPriceList must
     * stay index-aligned.
     */
    private val noteAdapter: NoteSwipeDragAdapter by lazy {
        NoteSwipeDragAdapter(viewModel, Glide.with(this))
    }

    // 키보드 높이 감지
    private var keyboardHelper: KeyboardHelper? = null

    /**
     * Group shown in the dropdown. Its name is stored on the note at save time together with
     * groupId.
     */
    private var selectedGroup: GroupInfo? = null
    private var groupList: MutableList<GroupInfo>? = mutableListOf()
    /**
     * Starts at group 1. loadNoteInfo overwrites it from the note, or from the DAO's selected
     * group for a new note, and a dropdown click overwrites it again.
     */
    private var groupId = 1L
    /**
     * Shared working copy of the calculation. It is replaced on load and on reset, filled with
     * totals by the observer, and serialized on save.
     */
    private var calculationData: CalculationData = CalculationData()

    override fun onDestroyView() {
        super.onDestroyView()
        // ✅ 리스너 해제
        keyboardHelper?.release()
        // Dropped, so a start still posted from setupKeyboardHelper finds no helper to attach.
        keyboardHelper = null
    }


    /**
     * Sets the collapsing toolbar to never scroll. The params are assigned back so the new flag
     * takes effect.
     */
    fun disableScroll() {
        Logger.d("disableScroll")
        val params = binding?.collapsingToolbar?.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL // 스크롤을 막음
        binding?.collapsingToolbar?.layoutParams = params
    }


    /**
     * Enabled from creation. While saveState is 0 it asks whether to save. "Not save" leaves with
     * RESULT_CANCELED, "cancel" only closes the dialog, and "save" calls saveNote when the title
     * has text; otherwise it leaves as if cancelled.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.d("onBackPressedCallback")
            if (saveState == 0) {
                context?.let { context ->
                    MaterialDialog(context)
                        .message(R.string.message_notice_save)
                        .neutralButton(R.string.btn_not_save) {
                            // 저장하지 않고 끝내기
                            navigateBack()
                        }
                        .negativeButton(android.R.string.cancel)
                        .positiveButton(R.string.btn_save) {
                            val title = binding?.titleInput?.text
                            if (!TextUtils.isEmpty(title.toString())) {
                                // 제목이 있을 경우
                                saveNote(binding?.saveButton!!)
                            } else {
                                // 제목이 없을경우
                                navigateBack()
                            }
                        }
                        .show()
                }
            }
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // Registered with this fragment as owner, so the callback is active only while the
        // fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this@NoteInputFragment, backPressCallback)

        arguments?.let { bundle ->
            if (bundle.containsKey(NavArgs.noteKey())) {
                // On API 33+ the typed getParcelable is used. Older versions fall back to the
                // untyped call with a safe cast, which yields null for a different type.
                noteInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(NavArgs.noteKey(), Note::class.java)
                } else {
                    bundle.getParcelable(NavArgs.noteKey()) as? Note
                }
                originalNote = noteInfo?.clone() // 그리고 딥카피

                Logger.d("noteInfo : $noteInfo")
            }
            // A new-note argument only supplies text: its content becomes the title, and the
            // cursor is placed after it.
            if (bundle.containsKey(NavArgs.newNoteKey())) {
                val newNoteInfo: Note? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(NavArgs.newNoteKey(), Note::class.java)
                } else {
                    bundle.getParcelable(NavArgs.newNoteKey()) as? Note
                }
                Logger.d("new noteInfo : $newNoteInfo")
                binding?.titleInput?.setText(newNoteInfo?.content)
                val editable = binding?.titleInput?.text
                Selection.setSelection(editable, editable?.length!!)
            }
        }
        // The radio listener and the result observer are set up before initViews loads the note
        // and builds the rows.
        setupRadioGroup()
        noOp()

        // 계산 결과 관찰
        observeAveragePrice()

        initViews()
    }


    fun noOp() {
    }

    /**
     * Posts RESULT_CANCELED under the same request key that saveNote uses with RESULT_OK, so the
     * previous screen can tell the two exits apart.
     */
    private fun navigateBack() {
        val bundle = Bundle().apply {
            putInt(NavArgs.resultCodeKey(), Activity.RESULT_CANCELED)
        }
        setFragmentResult("REQUEST_NOTE_INPUT", bundle)
        findNavController().popBackStack()
    }


    fun setupRadioGroup() {
        binding?.radioGroup?.setOnCheckedChangeListener(this)
    }

    /**
     * 화면 초기화
     */
    private fun initViews() {
        // 1. 기본 UI 초기화
        setupToolbar(binding?.toolbar, binding?.toolbarTitleText)
        binding?.toolbar?.elevation = 0f
        // 2. 광고 초기화
        if (!AppInfoUtils.getPrefBoolean(context, "remove_ads", false)) {
            // 3. 광고 로딩
            loadBannerAd()
        }

        // 4. 스크롤 초기화
        disableScroll()

        // 5. UI 설정
        setupTitleInput()
        // loadNoteInfo runs before loadGroupsAndNote because the group lookup reads the groupId it
        // sets.
        setupKeyboardHelper()
        setupScrollListener()
        setupRecyclerView()

        // 6. 데이터 로딩
        loadNoteInfo()

        // 200ms 후에 실행
        Handler(Looper.getMainLooper()).postDelayed({
            // For an existing note, the cursor is moved to the end of the title that loadNoteInfo
            // filled in, 200 ms later on the main looper.
            noteInfo?.let {
                val editable = binding?.titleInput?.text
                Selection.setSelection(editable, editable?.length!!)
            }
        }, 200)

        // 7. 그룹 로딩
        loadGroupsAndNote()
    }


    /**
     * Runs the Room queries on the IO dispatcher. The existing-note path and the new-note path
     * have different fallbacks.
     */
    private fun loadGroupsAndNote() {
        // Tied to the view: leaving the screen cancels the load before it fills the dropdown.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // 그룹 로딩 (Room 조회)
            groupList = DatabaseManager.getDatabase(context)?.getGroupDao()?.getAllGroups()

            // Existing note: look up the note's groupId, and if isEmptyGroup() is true for the
            // result, use group 1. For example, a note with groupId 5 gets group 1 when lookup 5
            // comes back empty.
            if (noteInfo != null) {
                selectedGroup = DatabaseManager.getDatabase(context)?.getGroupDao()?.getGroupById(groupId)

                if (selectedGroup.isEmptyGroup())
                    selectedGroup = DatabaseManager.getDatabase(context)?.getGroupDao()?.getGroupById(1L)
            } else {
                // New note: look up groupId (from getSelectedGroup or the default 1), and if
                // isEmptyGroup() is true, use the first loaded group.
                selectedGroup = DatabaseManager.getDatabase(context)?.getGroupDao()?.getGroupById(groupId)

                if (selectedGroup.isEmptyGroup())
                    selectedGroup = groupList?.get(0)
            }


            // UI는 메인에서 Spinner 업데이트
            withContext(Dispatchers.Main) {
                // Back on the main thread, because the dropdown's adapter and text are view state.
                refreshGroupSpinner()
            }
        }
    }


    /**
     * 광고 로딩
     */
    fun loadBannerAd() {
        // Any existing children of adContainer are removed first, so repeated calls leave one
        // banner. The listener only logs each ad event.
        context?.let { it ->
            // 이전에 추가된 배너 제거
            binding?.adContainer?.removeAllViews()

            val adView = AdView(it).apply {
                adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        Logger.d("onAdClosed")
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        Logger.d("onAdFailedToLoad")
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Logger.d("onAdImpression")
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Logger.d("onAdLoaded")
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        Logger.d("onAdOpened")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        Logger.d("onAdClicked")
                    }

                }

                // The size comes from AppInfoUtils based on the activity, and the unit id is
                // looked up through getLocalizedName with a resource key.
                setAdSize(AppInfoUtils.getAdSize(requireActivity()))

                adUnitId = AppInfoUtils.getLocalizedName(it, "admob_banner_ad_unitId")
            }

            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT) // 중앙에 배치
            }

            // 루트 레이아웃에 추가
            binding?.adContainer?.addView(adView, params)

            // 광고 로드
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }


    /**
     * 스피너 새로고침
     */
    private fun refreshGroupSpinner() {
        // Names are built one per group, in groupList order, from each group's localized key. A
        // dropdown position therefore indexes straight back into groupList.
        val groupNames = groupList?.let { it.map { AppInfoUtils.getLocalizedName(context, it.key) }.toMutableList() }
        // The displayed name is the first group's, unless selectedGroup is set, in which case its
        // localized key wins.
        var selectedGroupName = groupNames?.get(0)

        if (selectedGroup != null) {
            selectedGroupName = AppInfoUtils.getLocalizedName(context, selectedGroup?.key!!)
        }

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, groupNames!!)

        val autoCompleteTextView = binding?.groupInput

        autoCompleteTextView?.apply {
            setAdapter(adapter) // 어댑터 설정
            // Passing false sets the text without filtering the dropdown down to it.
            setText(selectedGroupName, false) // 초기 선택값 설정 (두 번째 매개변수를 false로 하여 필터링 방지)

            // 드롭다운 닫힐 때 포커스 해제 (커서 제거)
            setOnDismissListener {
                clearFocus()
            }

            // A pick updates both selectedGroup and groupId, which are what saveNote stores on the
            // note.
            setOnItemClickListener { parent, view, position, id ->
                selectedGroup = groupList?.get(position)
                groupId = selectedGroup?.id!!
            }
        }
    }


    /**
     * Paired with onResume: the keyboard listener is detached while paused and reattached on
     * resume, and the keyboard is hidden on leaving.
     */
    override fun onPause() {
        super.onPause()
        // 키보드 지우기
        AppInfoUtils.hideKeyboard(activity)
        keyboardHelper?.setListener(null)
    }


    /**
     * start() and setListener run in a message posted to the main looper rather than right away.
     * onDestroyView nulls the field, so a post that arrives later does nothing.
     */
    private fun setupKeyboardHelper() {
        keyboardHelper = KeyboardHelper(activity)
        Handler(Looper.getMainLooper()).post {
            keyboardHelper?.start()
            keyboardHelper?.setListener(this@NoteInputFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        keyboardHelper?.setListener(this@NoteInputFragment)
    }


    private fun setupRecyclerView() {
        // The recycler label lets the decoration's applyPadding receive the RecyclerView itself
        // rather than the decoration.
        binding?.recyclerView?.apply recycler@{
            adapter = noteAdapter

            layoutManager = LinearLayoutManager(context)
            initialize()

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })

            addItemDecoration(
                NoteDecorationHolder(
                    LinearLayoutManager.VERTICAL,
                    AppInfoUtils.dpToPx(context, 0f)
                ).apply {
                    // Padding values are converted from dp: 16, 16, 8 and 8.
                    applyPadding(this@recycler, AppInfoUtils.dpToPx(context, 16f), AppInfoUtils.dpToPx(context, 16f), AppInfoUtils.dpToPx(context, 8f), AppInfoUtils.dpToPx(context, 8f))
                }
            )

            // Placeholder shown for an empty list: the noData string in gray_400.
            recyclerEmptyData = AssetInfo(getString(R.string.noData)).apply {
                primaryTextColor = R.color.gray_400
            }
        }
    }

    private fun setupScrollListener() {
        // The threshold is in raw pixels. For example, scrollY 301 shows the arrow and 300 hides
        // it.
        binding?.scrollView?.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > 300) {
                binding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
            } else {
                binding?.scrollArrow?.setVisibleArrow(View.GONE)
            }
        }
    }


    /**
     * 제목 입력 설정
     */
    fun setupTitleInput() {
        binding?.titleInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // 변화가 일어나기 전에 호출
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 텍스트가 변경될 때마다 호출
            }

            override fun afterTextChanged(s: Editable) {
                // 변화가 완료된 후 호출
            }
        })
        // Gaining focus asks the title field to lay out again; losing focus clears it.
        binding?.titleInput?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.titleInput?.requestLayout()
            } else {
                binding?.titleInput?.clearFocus()
            }
        }
    }



    /**
     * 데이터 로드
     */
    fun loadNoteInfo() {
        // Existing note: take its groupId and title, and parse its calculationJson. If parsing
        // throws, including the !! on a null result, calculationData keeps its previous value.
        noteInfo?.let {
            // 그룹 고유 아이디 가져오기
            groupId = it.groupId
            binding?.titleInput?.setText(it.title)


            try {
                calculationData = JsonUtils.getInstance()?.fromJson(noteInfo?.calculationJson, object : TypeReference<CalculationData>() {})!!
            }  catch (e: Exception) {
                e.printStackTrace()
            }
        } ?: run {
            // New note: the group comes from the DAO's selected group, queried on the calling
            // thread. groupId stays 1 if there is none.
            DatabaseManager.getDatabase(context)?.getGroupDao()?.getSelectedGroup()?.let {
                groupId = it.id
            }
        }

        // Runs on both paths, so the rows are built from either the parsed or the default
        // calculation.
        applyCalculationData(calculationData)
    }


    /**
     * Recomputes every summary from the full list on each emission, so an added, edited or removed
     * row refreshes all values.
     */
    private fun observeAveragePrice() {
        // 계산 결과
        viewModel.averagePriceData.observe(viewLifecycleOwner) { averagePriceList ->
            Logger.d("averageUnitPriceList : $averagePriceList")
            // 수량 계산
            var totalQuantity = 0.0
            for (item in averagePriceList) {
                totalQuantity += item.quantity
            }

            binding?.quantityText?.text = AppInfoUtils.formatPrice(totalQuantity)

            // 금액 계산
            var totalPrice = 0.0
            for (item in averagePriceList) {
                totalPrice += item.price
            }

            binding?.totalPriceText?.text = AppInfoUtils.formatPrice(totalPrice)

            // 평단가 계산
            val averageUnitPriceValue = if (totalPrice == 0.0 || totalQuantity == 0.0)
                0.0
            else
                totalPrice / totalQuantity


            binding?.averagePriceText?.text = AppInfoUtils.formatPrice(averageUnitPriceValue)

            // 수익률 계산 (평단가가 0이면 0으로 처리)
            // The last priced row counts: an empty row left at the end is not saved either.
            val rateOfReturnValue = if (averageUnitPriceValue == 0.0)
                0.0
            else
                (averagePriceList.last { it.unitPrice != 0.0 && it.quantity != 0.0 }.unitPrice.minus(averageUnitPriceValue)
                    .div(averageUnitPriceValue)) * 100.0

            Logger.d("rateOfReturnDouble : $rateOfReturnValue")

            var color = 0;
            val buffer = StringBuffer();
            // 양수이면
            if (rateOfReturnValue > 0.0) {
                color = R.color.red_500;
                buffer.append("+");
            }
            // 음수이면
            else if (rateOfReturnValue < 0.0) {
                color = R.color.blue_500;
            } else {
                color = R.color.gray_200;
            }

            buffer.append(AppInfoUtils.formatRate(rateOfReturnValue)).append("%")

            binding?.rateText?.text = buffer.toString()
            binding?.rateText?.setTextColor(ContextCompat.getColor(requireContext(), color))

            // 계산 결과 저장
            calculationData.apply {
                rateOfReturn = (rateOfReturnValue)
                unitPrice = (averageUnitPriceValue)
                quantity = (totalQuantity)
                price = (totalPrice)
            }
        }
    }


    /**
     * Replaces the shared calculation. A null argument throws at the !! before anything is
     * rebuilt.
     */
    private fun applyCalculationData(calculationData: CalculationData?) {
        this.calculationData = calculationData!!

        Logger.d("calculatorDataSetting : $calculationData")

        // The rows, the radio buttons and the adapter are touched only on the main thread, where
        // the list reads the rows.
        CoroutineScope(Dispatchers.Main).launch {
            if (context != null) {
                // Fills noteAdapter.items from the calculation before the radios and adapter are
                // refreshed.
                viewModel.buildAverageItems(requireContext(), noteAdapter.items, this@NoteInputFragment.calculationData)
                withContext(Dispatchers.Main) {
                    // 거래품목 셋팅
                    // Read once: unchecking a button calls onCheckedChanged, which rewrites the type.
                    val isStock = this@NoteInputFragment.calculationData.assetType == "stock"
                    // Checking a button fires onCheckedChanged, which writes the matching
                    // assetType back. Any type other than "stock" ends up as "cryptocurrency".
                    binding?.radioStock?.isChecked = isStock
                    binding?.radioCrypto?.isChecked = !isStock

                    noteAdapter.setEditable(true)
                    noteAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 평균 단가 추가
     */
    fun addAveragePrice(view: View) {
        // Appends an empty row to the data list, then lets the view model add its matching adapter
        // row. The insert position passed is the list size after the append.
        calculationData.averageUnitPriceList.add(AssetData())

        viewModel.addTotalItem(requireContext(), noteAdapter.items, calculationData)
        // 리사이클러뷰 업데이트 🔹 마지막 아이템 삽입 애니메이션 적용
        noteAdapter.notifyItemInserted(calculationData.averageUnitPriceList.size)

        // 0.1초 후에 실행
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.scrollView?.let {
                it.smoothScrollTo(0, binding?.footerLayout?.bottom!!)
            }
        }, 100)
    }

    /**
     * 초기화
     */
    fun resetCalculation(view: View?) {
        // Starts over from a default CalculationData and rebuilds all rows. The radio buttons are
        // not touched here.
        AppInfoUtils.hideKeyboard(context)

        calculationData = CalculationData()
        viewModel.buildAverageItems(requireContext(), noteAdapter.items, calculationData)
        noteAdapter.notifyDataSetChanged()
    }


    /**
     * 마지막 평균 단가 삭제
     */
    fun removeLastAveragePrice(view: View) {
        // At least one row is always kept. After the data list drops its last entry, the new size
        // is the index that entry had, so the adapter removes the same position. For example, 3
        // rows → size 2 → removeAt(2).
        if (calculationData.averageUnitPriceList.size > 1) {
            calculationData.averageUnitPriceList.removeLast()
            noteAdapter.items.removeAt(calculationData.averageUnitPriceList.size)
            viewModel.sortItems(requireContext(), noteAdapter.items, calculationData)
            // The shortened list is handed to the view model after re-sorting the adapter rows.
            viewModel.setAveragePriceList(calculationData.averageUnitPriceList)
            // 리사이클러뷰 업데이트 🔹 마지막 아이템 삭제 애니메이션 적용
            noteAdapter.notifyItemRemoved(calculationData.averageUnitPriceList.size)

            // 0.1초 후에 실행
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.scrollView?.let {
                    it.smoothScrollTo(0, binding?.footerLayout?.bottom!!)
                }
            }, 100)
        }
    }


    /**
     * 지정한 위치의 평균 단가 삭제
     */
    fun removeAveragePrice(deletePosition: Int) {
        // The same one-row minimum applies. deletePosition must be a valid index in both the data
        // list and the adapter rows, or removeAt throws.
        if (calculationData.averageUnitPriceList.size > 1) {
            calculationData.averageUnitPriceList.removeAt(deletePosition)
            noteAdapter.items.removeAt(deletePosition)
            viewModel.sortItems(requireContext(), noteAdapter.items, calculationData)
            // 리사이클러뷰 업데이트
            noteAdapter.notifyDataSetChanged()

            // 0.1초 후에 실행
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.scrollView?.let {
                    it.smoothScrollTo(0, binding?.footerLayout?.bottom!!)
                }
            }, 100)
        }
    }



    // 키보드가 내려가면 키보드 숨김 처리
    override fun onKeyboardHeightChanged(height: Int, bottomInset: Int) {
        Logger.d("onKeyboardHeightChanged height : $height")
        // A height of 0 or less is treated as the keyboard being gone, and it is hidden
        // explicitly; positive heights are only logged.
        if (height <= 0) AppInfoUtils.hideKeyboard(requireContext())
    }




    /**
     * 새 노트 저장 & 기존 노트 수정
     */
    fun saveNote(v: View) {
        try {
            // The title is read here on the main thread, before the IO coroutine starts.
            val title = binding?.titleInput?.text.toString()

            // 아무것도 계산 안했을경우 차단
            if (calculationData.checkAverageUnitPriceList.isNotEmpty()) {
                // 저장 이벤트 기록
                AnalyticsLogger.logEvent(context, "save", 2)

                // 정보 저장
                CoroutineScope(Dispatchers.IO).launch {
                    val resultJson = calculationData.toJsonString()
                    Logger.d("resultJson : $resultJson")

                    // Without a context nothing is written and no result is posted.
                    context?.let { context ->
                        // 수정 기능
                        noteInfo?.let {
                            it.assetType = calculationData.assetType
                            it.title = title
                            it.unitPrice = calculationData.unitPrice
                            it.quantity = calculationData.quantity
                            it.price = calculationData.price
                            it.rateOfReturn = calculationData.rateOfReturn
                            it.calculationJson = resultJson
                            it.modifiedDate = Date()
                            it.groupName = selectedGroup?.name
                            it.groupId = groupId
                            Logger.d("noteInfo : $it")
                            DatabaseManager.getDatabase(context)?.getNoteDao()?.updateNote(it)

                        } ?: run {
                            // New: a fresh Note gets the same fields except modifiedDate and is
                            // inserted. The returned id is only logged.
                            val newNoteInfo = Note().apply {
                                assetType = calculationData.assetType
                                this.title = title
                                unitPrice = calculationData.unitPrice
                                quantity = calculationData.quantity
                                price = calculationData.price
                                rateOfReturn = calculationData.rateOfReturn
                                calculationJson = resultJson
                                // The group name is null when the group load has not yet finished
                                // or found no group.
                                groupName = selectedGroup?.name
                                groupId = this@NoteInputFragment.groupId
                            }
                            Logger.d("noteInfo : $newNoteInfo")
                            val id = DatabaseManager.getDatabase(context)?.getNoteDao()?.insertNote(newNoteInfo)
                            Logger.d("id : $id")
                        }

                        // 메인에서 결과 전달 후 화면 닫기
                        withContext(Dispatchers.Main) {
                            AnalyticsLogger.endEvent("save")

                            // Stops the back-press prompt from appearing again before the pop.
                            saveState = 1

                            val bundle = Bundle().apply {
                                // Only the edit path returns the updated note with RESULT_OK; a
                                // new note returns just the code.
                                noteInfo?.let {
                                    putParcelable(NavArgs.noteKey(), it)
                                }
                                putInt(NavArgs.resultCodeKey(), Activity.RESULT_OK)
                            }
                            setFragmentResult("REQUEST_NOTE_INPUT", bundle)
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsLogger.endEvent("save")
        }
    }
}
