/*
 * Keyword search over one of three catalogues chosen by the "code" extra: 1 and 2 use GoodsAdapter
 * and getGoodsList_2, 3 uses SrviceSetmealAdapter and getServiceSetmealList. Pressing Enter resets
 * paging, rebuilds the grid through listView, and requests page 1 if the box is not empty.
 * Scrolling to the last item requests the current page again. The fields page, lastVisibleItem,
 * the shown list and tempDatas/tempDatas2 are shared across these calls. Each reply rebuilds the
 * shown list from the stored full pages plus the newly returned page.
 */
package com.dalnetix.xyrmembers.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.GoodsAdapter
import com.dalnetix.xyrmembers.adapter.SrviceSetmealAdapter
import com.dalnetix.xyrmembers.bean.ServiceBean
import com.dalnetix.xyrmembers.bean.ServiceSetmealBean
import com.dalnetix.xyrmembers.net.Entity.ServiceEntity
import com.dalnetix.xyrmembers.net.Entity.ServiceSetmealEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity() {
    private var goodsAdapter: GoodsAdapter? = null
    // Set by onScrolled; when scrolling stops with lastVisibleItem + 1 equal to the item count,
    // the next page is loaded.
    private var lastVisibleItem: Int = 0
    private var srviceSetmealAdapter: SrviceSetmealAdapter? = null
    var goodsList: ArrayList<ServiceBean> = arrayListOf()
    // Next page to ask for; it moves on only when a reply brings a full page of pageSize items.
    private var page: Int = 1
    private var pageSize: Int = 10
    // Holds only full pages. A short final page is shown but not stored, so asking for that page
    // again replaces it instead of adding it twice.
    private var tempDatas = ArrayList<ServiceBean>()
    private var tempDatas2 = ArrayList<ServiceSetmealBean>()
    var srviceSetmealList: ArrayList<ServiceSetmealBean> = arrayListOf()
    // For codes 1 and 2 this value also goes to the server as a string in getGoodsList_2.
    var code = 1 //1 商品
    var service_name = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        code = intent.getIntExtra("code", 1)
        inView()
    }

    fun inView() {
        if (code == 1) {
            tv_title.text = "商品搜索"
        } else if (code == 2) {
            tv_title.text = "定制服务搜索"
        } else {
            tv_title.text = "套餐服务搜索"
        }
        img_back.setOnClickListener {
            finish()
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Returning false lets the text box still handle every key itself.
        ed_select.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // An Enter press sends both a down and an up event, so checking for down starts
                // only one search.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (imm!!.isActive) {
                        //如果开启
                        imm!!.hideSoftInputFromWindow(ed_select.getApplicationWindowToken(), 0)
                        //关闭软键盘
                    }
                    page = 1
                    lastVisibleItem = 0
                    if (code == 3) {
                        // New list objects are used instead of clear(). A reply still in flight
                        // holds the old list, fails the identity check, and is dropped.
                        tempDatas2 = arrayListOf()
                        srviceSetmealList = arrayListOf()
                    } else {
                        tempDatas = arrayListOf()
                        goodsList = arrayListOf()
                    }
                    // Rebuilt before the length check, so the grid empties even when the box is
                    // empty and nothing is requested.
                    listView()
                    if (ed_select.text.length > 0) {
                        if (code == 3) {
                            getServiceSetmealList()
                        } else {
                            getGoodsList_2()
                        }
                    }
                }
            }
            false
        }
        listView()
    }

    fun listView() {
        // Two-column grid for both adapters.
        val layoutManager = GridLayoutManager(this, 2)
        if (code == 3) {
            // For code 3, listView itself replaces the list. For codes 1 and 2 it wraps whatever
            // goodsList the caller left there.
            srviceSetmealList = arrayListOf()
            srviceSetmealAdapter = SrviceSetmealAdapter(srviceSetmealList, this)
            rv_shop.layoutManager = layoutManager
            rv_shop.adapter = srviceSetmealAdapter
            srviceSetmealAdapter!!.setOnItemClickListener(object :
                SrviceSetmealAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val intent = Intent(this@SearchActivity, ServiceSetmealActivity::class.java)
                    // The position indexes the list field as it is now, which is the same object
                    // the adapter was given.
                    intent.putExtra("srviceSetmealBean", srviceSetmealList[position])
                    startActivity(intent)
                }

            })
        } else {
            goodsAdapter = GoodsAdapter(goodsList, this)
            rv_shop.layoutManager = layoutManager
            rv_shop.adapter = goodsAdapter
            goodsAdapter!!.setOnItemClickListener(object : GoodsAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    if (code == 1) {
                        val intent = Intent(this@SearchActivity, ShoppingActivity::class.java)
                        intent.putExtra("goods_uuid", goodsList[position].service_uuid)
                        startActivity(intent)
                    } else {
                        val intent =
                            Intent(this@SearchActivity, ResidentialServicesActivity::class.java)
                        intent.putExtra("service_uuid", goodsList[position].service_uuid)
                        startActivity(intent)
                    }
                }

            })
        }

        // listView runs again on every search, so old listeners are removed to keep one load
        // trigger per scroll.
        rv_shop.clearOnScrollListeners()
        rv_shop.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Example: with 10 items shown and the last visible index at 9, 9 + 1 == 10 loads
                // page 2 if page 1 was full. If it was not full, page 1 is asked for again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == (if (code == 3) srviceSetmealAdapter!!.itemCount else goodsAdapter!!.itemCount)) {
                    //加载更多
                    if (code == 3) {
                        getServiceSetmealList()
                    } else {
                        getGoodsList_2()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Index of the last item at least partly on screen.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            }
        })
    }

    fun getGoodsList_2() {
        // A reply counts only for the list and page it was asked for: a new search replaces the
        // list, and a reply for the same page that came first moves page on.
        val list = goodsList; val asked = page
        // Sends the page, the page size, the code as a string, two empty strings and the typed
        // text.
        RequestDao.getInstance()
            .getServiceList(
                page,
                pageSize,
                code.toString(),
                "",
                "",
                ed_select.text.toString(),
                object : CallBack<ServiceEntity>() {
                    override fun onSuccess(t: ServiceEntity?) {
                        // Example: a page 2 request is sent, then the user searches again.
                        // goodsList is now a new object, so the late reply is ignored.
                        if (list !== goodsList || asked != page) return
                        // Example: pages 1 and 2 came back full, so tempDatas holds 20. If page 3
                        // returns 4 items, the list shows 24 and page stays 3.
                        goodsList.clear()
                        if (tempDatas.size != 0) {
                            goodsList.addAll(tempDatas)
                        }

                        if (t!!.page != null) {
                            var datas: List<ServiceBean>? = t.page.content
                            if (datas != null && datas.size > 0) {
                                goodsList.addAll(t.page.content)
                                //满页时保存数据并翻页
                                if (datas.size == pageSize) {
                                    tempDatas.addAll(datas)
                                    page++
                                }
                            }
                            // The adapter is refreshed only when the reply carries a page object.
                            goodsAdapter!!.notifyDataSetChanged()
                        }
                    }

                    // A failure changes nothing, so reaching the end of the list again repeats the
                    // same request.
                    override fun onFail(e: Throwable) {
                    }
                })
    }

    /**
     * 定制服务套餐列表
     */
    fun getServiceSetmealList() {
        // The same rule as getGoodsList_2: only a reply for the shown list and page counts.
        val list = srviceSetmealList; val asked = page
        // Sends the page, the page size, the typed text and an empty string; unlike the goods
        // call, code is not sent.
        RequestDao.getInstance().getServiceSetmealList(page, pageSize, ed_select.text.toString(),"", object : CallBack<ServiceSetmealEntity>() {
            override fun onSuccess(t: ServiceSetmealEntity?) {
                if (list !== srviceSetmealList || asked != page) return
                srviceSetmealList.clear()
                // tempDatas2 does the same job for packages that tempDatas does for goods: it
                // holds every full page received so far.
                if (tempDatas2.size != 0) {
                    srviceSetmealList.addAll(tempDatas2)
                }

                if (t!!.page != null) {
                    var datas: List<ServiceSetmealBean>? = t.page.content
                    if (datas != null && datas.size > 0) {
                        srviceSetmealList.addAll(t.page.content)
                        //满页时保存数据并翻页
                        if (datas.size == pageSize) {
                            tempDatas2.addAll(datas)
                            page++
                        }
                    }
                    // Refreshed only when the reply carries a page object, the same as in the
                    // goods call.
                    srviceSetmealAdapter!!.notifyDataSetChanged()
                }
            }

            // Ignored the same way as a goods failure; page and list stay as they were.
            override fun onFail(e: Throwable) {

            }
        })
    }
}
