/*
 * Shows the member's healthcare reservations in four tabs and loads them page by page from
 * RequestDao as the user scrolls. A tab click goes through setMenu, which sets the three request
 * filters (userUUID, app_state, all_state) and highlights the tab. It then calls getListView,
 * which builds a fresh list, adapter and scroll listener and fetches the first page.
 * MemberHealthCareList loads the current page into the shared list and moves page forward only
 * after a full page. Taking an order goes through MemberHealthCareTaking, which on success
 * switches to the third tab and so reloads it.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.ReservationRecordAdapter
import com.dalnetix.xyrmembers.bean.MemberHealthCareBean
import com.dalnetix.xyrmembers.net.Entity.MemberHealthCareEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

class ReservationRecordActivity :BaseActivity() {
    private var reservationRecordAdapter: ReservationRecordAdapter? = null
    /**
     * Replaced by a new list on every tab switch. The adapter holds this exact object, and pending
     * replies compare against it to drop results meant for an earlier tab.
     */
    var memberHealthCareList = arrayListOf<MemberHealthCareBean>()
    /**
     * One-based page number sent with the next request; it grows only after a reply returns
     * exactly pageSize items.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * Holds the items of every full page received so far, so each reply can rebuild the list as
     * those pages plus the newest one.
     */
    private var tempDatas = arrayListOf<MemberHealthCareBean>()
    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with the
     * item count when scrolling stops.
     */
    private var lastVisibleItem = 0
    /**
     * These three filter values go with each list request, and setMenu overwrites all of them
     * before each load.
     */
    var userUUID =""
    var app_state =1
    var all_state ="all"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_record)
        inView()
    }

    fun inView() {
        findViewById<TextView>(R.id.tv_title).text = "预约记录"
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        // Selecting the first tab at start also triggers the first load.
        setMenu(0)
        findViewById<LinearLayout>(R.id.ly_all).setOnClickListener {
            setMenu(0)
        }
        findViewById<LinearLayout>(R.id.ly_djorder).setOnClickListener {
            setMenu(1)
        }
        findViewById<LinearLayout>(R.id.ly_yjorder).setOnClickListener {
            setMenu(2)

        }
        findViewById<LinearLayout>(R.id.ly_complete).setOnClickListener {
            setMenu(3)
        }

    }
    /**
     * Tab indexes map to filters: 0 sends the stored account id with app_state 1 and all_state
     * "all"; 1 sends an empty id, app_state 1 and an empty all_state; 2 and 3 send the stored id
     * with app_state 3 and 4 and an empty all_state.
     */
    fun setMenu(code: Int) {
        // Resetting first lets each tab's case set only the values that differ, and tab 1 keeps
        // all three defaults.
        userUUID =""
        app_state = 1
        all_state = ""
        // Every tab label is dimmed and every underline hidden, then the when below lights only
        // the chosen one.
        findViewById<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#ff6b3400"))
        findViewById<TextView>(R.id.tv_djorder).setTextColor(Color.parseColor("#ff6b3400"))
        findViewById<TextView>(R.id.tv_yjorder).setTextColor(Color.parseColor("#ff6b3400"))
        findViewById<TextView>(R.id.tv_complete).setTextColor(Color.parseColor("#ff6b3400"))
        findViewById<TextView>(R.id.tv_allx).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_djorderx).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_yjorderx).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_completex).visibility = View.INVISIBLE
        when (code) {
            0 -> {
                userUUID = SPUtils.get("accGuId", "").toString()
                all_state = "all"
                findViewById<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_allx).visibility = View.VISIBLE

            }
            1 -> {
                findViewById<TextView>(R.id.tv_djorder).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_djorderx).visibility = View.VISIBLE
            }
            2 -> {
                app_state = 3
                userUUID = SPUtils.get("accGuId", "").toString()
                findViewById<TextView>(R.id.tv_yjorder).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_yjorderx).visibility = View.VISIBLE
            }
            3 -> {
                app_state = 4
                userUUID = SPUtils.get("accGuId", "").toString()
                findViewById<TextView>(R.id.tv_complete).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_completex).visibility = View.VISIBLE
            }
        }
        getListView(code)
    }

    fun getListView(code: Int) {
        // A new list object, not a cleared one, lets replies still in flight for the previous tab
        // see that their list is gone and be discarded.
        memberHealthCareList = arrayListOf()
        tempDatas = arrayListOf()
        page = 1
        pageSize = 10
        lastVisibleItem = 0
        // The tab index is passed on so the adapter and the click handling below can act per tab.
        reservationRecordAdapter = ReservationRecordAdapter(memberHealthCareList, this,code)
        //设置布局管理器
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_order)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_order)!!.adapter = reservationRecordAdapter
        reservationRecordAdapter!!.setOnItemClickListener(object :
            ReservationRecordAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Tab 0 decides by the clicked view's label: "我要接单" takes the order, and any other
                // label opens the assessment screen. Items in tab 3 do nothing on this click.
                if (code==0) {
                    if ((view as TextView).text.toString() == "我要接单") {
                        MemberHealthCareTaking(memberHealthCareList[position].hcapp_uuid)
                    } else {
                        val intent = Intent(this@ReservationRecordActivity, AssessmentActivity::class.java)
                        intent.putExtra("hcapp_uuid",memberHealthCareList[position].hcapp_uuid)
                        intent.putExtra("mem_uuid",memberHealthCareList[position].mem_uuid)
                        startActivity(intent)
                    }
                }else if (code==1){
                    MemberHealthCareTaking(memberHealthCareList[position].hcapp_uuid)
                }else if (code==2){
                    val intent = Intent(this@ReservationRecordActivity, AssessmentActivity::class.java)
                    intent.putExtra("hcapp_uuid",memberHealthCareList[position].hcapp_uuid)
                    intent.putExtra("mem_uuid",memberHealthCareList[position].mem_uuid)
                    startActivity(intent)
                }
            }
            override fun onItemInfoClick(view: View, position: Int) {
                val intent = Intent(this@ReservationRecordActivity, ReservationRecordInfoActivity::class.java)
                // The bean is Parcelable, so it goes as a Parcelable extra.
                intent.putExtra("memberHealthCareBean", memberHealthCareList[position])
                startActivity(intent)
            }
        })
        // drop the listener of the previous tab so each scroll loads only once
        findViewById<RecyclerView>(R.id.rv_order)!!.clearOnScrollListeners()
        findViewById<RecyclerView>(R.id.rv_order)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断滚动到底部
                    if (lastVisibleItem + 1 == reservationRecordAdapter!!.itemCount) {
                        MemberHealthCareList()
                    }
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //获取最后一条可见Item 角标
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            }
        })
        // Loads the first page for the chosen tab.
        MemberHealthCareList()
    }


    //我的预约
    fun MemberHealthCareList( ){
        // A reply counts only for the list and page it was asked for: a tab switch replaces the
        // list, and a reply for the same page that came first moves page on.
        val list = memberHealthCareList; val asked = page
        RequestDao.getInstance().MemberHealthCareList(page,pageSize,userUUID,app_state,all_state,object : CallBack<MemberHealthCareEntity>(){
            override fun onSuccess(t: MemberHealthCareEntity) {
                if (list !== memberHealthCareList || asked != page) return
                // Example with pageSize 10: a first reply of 10 items fills tempDatas and sets
                // page to 2. A reply of 4 items for page 2 gives a list of 14 but leaves page at
                // 2. Scrolling to the bottom again then asks for page 2 again, and the list is
                // rebuilt as the 10 kept items plus the fresh result, with no duplicates.
                memberHealthCareList.clear()
                if (tempDatas.size!=0){
                    memberHealthCareList.addAll(tempDatas)
                }
                // With no page in the response, the list is left cleared, and the adapter is
                // told so.
                if (t.page!=null){
                val tempresult = t.page.content
                if (tempresult!=null&&tempresult.size>0){
                    memberHealthCareList.addAll(t.page.content)
                    // A short page is not kept in tempDatas, so the next request for the same page
                    // replaces it instead of adding to it.
                    if (tempresult.size == pageSize) {
                        tempDatas.addAll(tempresult)
                        page += 1
                    }

                }
                }
                // Runs for every accepted reply, including empty ones, so the adapter always
                // matches the rebuilt list.
                reservationRecordAdapter!!.notifyDataSetChanged()
            }

            override fun onFail(e: Throwable?) {
            }
        })

    }

    //我要接单
    fun MemberHealthCareTaking(hcapp_uuid:String){
        // Taking an order always uses the stored account id; it is local, so the current tab's
        // filter stays for its later pages.
        val userUUID =  SPUtils.get("accGuId", "").toString()
        RequestDao.getInstance().MemberHealthCareTaking(userUUID,hcapp_uuid,object :CallBack<MsmCodeGetEntity>(){
            override fun onSuccess(t: MsmCodeGetEntity) {
                // The server's description is shown whether the taking succeeded or not.
                ToastCustom.toast(t.desc)
                if (t.rcode==1){
                    // An rcode of 1 moves to the third tab, which resets paging and reloads with
                    // app_state 3.
                    setMenu(2)
                }
            }

            override fun onFail(e: Throwable?) {
            }
        })
    }
}
