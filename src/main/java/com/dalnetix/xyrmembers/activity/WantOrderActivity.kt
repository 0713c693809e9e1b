/*
 * Lists orders the member can take or has taken, split over four tabs and loaded page by page.
 * Each tab click runs setMenu, which sets the request filters userUUID, app_state and all_state.
 * It then calls getListView, which builds a fresh list, adapter and scroll listener and asks for
 * page 1. Scrolling to the last row asks for the next page, and each reply rebuilds the list from
 * the full pages kept in tempDatas plus the new content. Taking an order switches to tab 2 on
 * success, and onResume jumps to tab 3 when CompleteActivity has raised its isSuccessful flag.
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
import com.dalnetix.xyrmembers.adapter.WantOrderAdapter
import com.dalnetix.xyrmembers.bean.MemberOrderTakingBean
import com.dalnetix.xyrmembers.net.Entity.MemberOrderTakingEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

class WantOrderActivity : BaseActivity() {
    var memberOrderTakingList: ArrayList<MemberOrderTakingBean> = ArrayList()
    private var wantOrderAdapter: WantOrderAdapter? = null
    /**
     * Position of the last visible row, refreshed on every scroll callback and compared with the
     * item count to detect the end of the list.
     */
    private var lastVisibleItem = 0
    private var page = 1
    private var pageSize = 10
    /**
     * Rows from every full page loaded so far. Each reply clears the shown list and refills it
     * from here first, so a partial page that is asked for again replaces itself instead of
     * repeating.
     */
    private var tempDatas = ArrayList<MemberOrderTakingBean>()
    var userUUID = ""
    var app_state = 1
    var all_state = "all"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_want_order)

        inView()

    }

    fun inView() {
        findViewById<TextView>(R.id.tv_title).text = "我要接单"
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        setMenu(0)
        findViewById<LinearLayout>(R.id.ly_all).setOnClickListener { setMenu(0) }
        findViewById<LinearLayout>(R.id.ly_djorder).setOnClickListener { setMenu(1) }
        findViewById<LinearLayout>(R.id.ly_yjorder).setOnClickListener { setMenu(2) }
        findViewById<LinearLayout>(R.id.ly_complete).setOnClickListener { setMenu(3) }
    }

    /**
     * Starts from the defaults (no user, state 1, empty all_state) and an unhighlighted tab strip,
     * then the chosen tab overrides them. Tab 0 sends the stored accGuId with all_state "all", tab
     * 1 sends no user, tab 2 sends the user with state 3, and tab 3 sends the user with state 4.
     * For example, setMenu(2) ends with userUUID = accGuId, app_state = 3, all_state = "".
     */
    fun setMenu(code: Int) {
        userUUID = ""
        app_state = 1
        all_state = ""
        findViewById<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#ff6b3400"))
        findViewById<TextView>(R.id.tv_djorder).setTextColor(Color.parseColor("#ff6b3400"))
        findViewById<TextView>(R.id.tv_yjorder).setTextColor(Color.parseColor("#ff6b3400"))
        findViewById<TextView>(R.id.tv_complete).setTextColor(Color.parseColor("#ff6b3400"))
        findViewById<TextView>(R.id.tv_allx).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_djorderx).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_yjorderx).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_completex).visibility = View.INVISIBLE
        when (code) {
            0-> {
                userUUID = SPUtils.get("accGuId", "").toString()
                all_state = "all"
                findViewById<TextView>(R.id.tv_all).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_allx).visibility = View.VISIBLE
            }
            1-> {
                findViewById<TextView>(R.id.tv_djorder).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_djorderx).visibility = View.VISIBLE
            }
            2-> {
                app_state = 3
                userUUID = SPUtils.get("accGuId", "").toString()
                findViewById<TextView>(R.id.tv_yjorder).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_yjorderx).visibility = View.VISIBLE
            }
            3-> {
                app_state = 4
                userUUID = SPUtils.get("accGuId", "").toString()
                findViewById<TextView>(R.id.tv_complete).setTextColor(Color.parseColor("#ffffff"))
                findViewById<TextView>(R.id.tv_completex).visibility = View.VISIBLE
            }
        }
        getListView(code)
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before switching, so one completion causes a single jump to tab 3.
        // onResume also runs right after onCreate, so a flag already set then replaces the tab 0
        // load.
        if (CompleteActivity.isSuccessful) {
            CompleteActivity.isSuccessful = false
            setMenu(3)
        }
    }

    fun getListView(code: Int) {
        // Creating a new list object per tab, rather than clearing the old one, lets
        // getMemberOrderTakingMyorder recognise and drop replies meant for a previous tab by
        // identity.
        memberOrderTakingList = ArrayList()
        tempDatas = ArrayList<MemberOrderTakingBean>()
        page = 1
        pageSize = 10
        lastVisibleItem = 0
        var layoutManager = LinearLayoutManager(this)
        wantOrderAdapter = WantOrderAdapter(memberOrderTakingList, this,code)
        findViewById<RecyclerView>(R.id.rv_order).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_order).adapter = wantOrderAdapter
        wantOrderAdapter!!.setOnItemClickListener(object : WantOrderAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
              // On tab 0, the clicked view's text decides: text equal to the title takes the
              // order, and anything else opens CompleteActivity. Tab 1 takes the order, tab 2
              // opens CompleteActivity, and tab 3 does nothing.
              if(code==0){
                  if((view as TextView).text.toString()=="我要接单") {
                      MemberOrderTakingTaking(memberOrderTakingList.get(position)!!.ssapp_uuid)
                  }else{
                      var intent = Intent(this@WantOrderActivity, CompleteActivity::class.java)
                      intent.putExtra("ssapp_uuid", memberOrderTakingList.get(position)!!.ssapp_uuid)
                      startActivity(intent)
                  }
              }else{
                  if (code == 1) {
                      MemberOrderTakingTaking(memberOrderTakingList.get(position)!!.ssapp_uuid)
                  }else if(code == 2) {
                      var intent = Intent(this@WantOrderActivity, CompleteActivity::class.java)
                      intent.putExtra("ssapp_uuid", memberOrderTakingList.get(position)!!.ssapp_uuid)
                      startActivity(intent)
                  }
              }

            }

            override fun onItemInfoClick(view: View?, position: Int) {
                var intent = Intent(this@WantOrderActivity, WantOrderInfoActivity::class.java)
                intent.putExtra("memberOrderTakingBean", memberOrderTakingList.get(position))
                startActivity(intent)
            }

        })
        // Removing the old listeners first stops earlier tabs' listeners from also firing loads
        // against this tab's state.
        findViewById<RecyclerView>(R.id.rv_order).clearOnScrollListeners()
        findViewById<RecyclerView>(R.id.rv_order).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads more only when scrolling stops with the last row shown; with 10 rows, a
                // lastVisibleItem of 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == wantOrderAdapter!!.getItemCount()) {
                    getMemberOrderTakingMyorder()

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            }
        })
        getMemberOrderTakingMyorder()
    }

    fun getMemberOrderTakingMyorder() {
        // A reply counts only for the list and page it was asked for: a tab switch replaces the
        // list, and a reply for the same page that came first moves page on.
        val list = memberOrderTakingList; val asked = page
        RequestDao.getInstance().getMemberOrderTakingMyorder(
            page,
            pageSize,
            userUUID,
            app_state,
            all_state,
            object : CallBack<MemberOrderTakingEntity?>() {
                // A failed request leaves list and page unchanged, so the next scroll to the end
                // asks for the same page again.
                override fun onFail(e: Throwable?) {}
                override fun onSuccess(t: MemberOrderTakingEntity?) {
                    if (list !== memberOrderTakingList || asked != page) return
                    memberOrderTakingList.clear()
                    // Rebuilding from tempDatas keeps rows unique. After a full first page and a
                    // 4-row second page, the list holds 10 + 4 rows and page stays 2; the next
                    // request for page 2 then rebuilds the list as 10 rows plus that reply.
                    if (tempDatas.size != 0) {
                        memberOrderTakingList.addAll(tempDatas)
                    }

                    if (t!!.page != null) {
                        if (t!!.page.content != null) {
                            if (t!!.page.content.size > 0) {
                                memberOrderTakingList.addAll(t!!.page.content)
                                // A page shorter than pageSize is shown, but it is neither stored
                                // in tempDatas nor allowed to advance page.
                                if (t!!.page.content.size == pageSize) {
                                    tempDatas.addAll(t!!.page.content)
                                    page++
                                }
                            }
                        }
                        wantOrderAdapter!!.notifyDataSetChanged()
                    }
                }


            })
    }

    fun MemberOrderTakingTaking(ssapp_uuid: String) {
        // Local, so the tab's own filter (none on tab 1) stays for its later pages.
        val userUUID = SPUtils.get("accGuId", "").toString()
        RequestDao.getInstance().MemberOrderTakingTaking(
            userUUID, ssapp_uuid,
            object : CallBack<MsmCodeGetEntity?>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {
                    ToastCustom.toast(t!!.desc)
                    // Only rcode 1 counts as taken. The reply's desc is toasted either way, and on
                    // success the view moves to tab 2, which reloads from page 1.
                    if (t!!.rcode == 1) {
                        setMenu(2)
                    }
                }

                override fun onFail(e: Throwable?) {}
            })
    }
}
