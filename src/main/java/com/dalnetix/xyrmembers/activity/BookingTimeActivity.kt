/*
 * Lets the user pick a booking day on a calendar and a time slot in a two-column grid. The choice
 * is stored in the companion's app_days and app_times, which outlive the screen. The "code" extra
 * picks where slots come from: 2 fetches the slots for service_uuid and the chosen day through
 * ServiceTimes, and any other value uses Common.getTime(). timelist is shared by the adapter and
 * both loaders, so each change to it is followed by notifyDataSetChanged. Tapping a slot leaves it
 * the only checked item, stores its value and closes the screen.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.view.View
import android.widget.CalendarView
import androidx.recyclerview.widget.GridLayoutManager
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.TimeAdapter
import com.dalnetix.xyrmembers.bean.InfoBean
import com.dalnetix.xyrmembers.net.Entity.ServiceTimesEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.net.utils.DateUtils
import com.dalnetix.xyrmembers.util.Common
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.ToastCustom
import kotlinx.android.synthetic.main.activity_booking_time.*

class BookingTimeActivity : BaseActivity() {
    private var timeAdapter: TimeAdapter? = null
    var timelist: ArrayList<InfoBean> = ArrayList()
    var code = 1
    var service_time_slot = ""
    var service_uuid = ""

    private var NowYear = 0
    private var NowMonth = 0
    private var NowDay =0

    companion object {

        /**
         * As companion fields, these keep the last pick after the activity finishes and are not
         * cleared when it opens again.
         */
        var app_times = ""
        var app_days = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_booking_time)
        // A missing extra counts as 1, which means the fixed list from Common.getTime().
        code = intent.getIntExtra("code", 1)
        // inView must run first, because it creates timeAdapter, which both branches below use
        // through !!.
        inView()
        if (code == 2) {
            service_uuid = intent.getStringExtra("service_uuid")!!
            // In server mode, the day is reset to today before the first fetch. In the other mode,
            // a day left over from an earlier opening stays until the calendar changes it.
            app_days = DateUtils.getStringDateShort()
            ServiceTimes()
        }else{
            timelist.addAll(Common.getTime())
            timeAdapter!!.notifyDataSetChanged()
        }
    }


    fun inView() {

        //关闭
        img_close.setOnClickListener(View.OnClickListener { finish() })
        timeAdapter = TimeAdapter(timelist, this, code)
        rv_time.setLayoutManager(GridLayoutManager(this, 2))
        rv_time.setAdapter(timeAdapter)
        timeAdapter!!.setOnItemClickListener(object : TimeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                timelist[position].isChecked = !timelist[position].isChecked
                for (i in 0 until timelist.size) {
                    if (i != position) {
                        timelist[i].isChecked = false
                    }
                }
                // The day is filled in only when empty, so a slot tapped without touching the
                // calendar is paired with today or with the stored day.
                if (app_days.length == 0) {
                    app_days = DateUtils.getStringDateShort()
                }
                // Server slots give their "times" field and the fixed list gives "value". Either
                // one must be non-null, or !! throws.
                if (code == 2) {
                    app_times = timelist[position].times!!
                } else {
                    app_times = timelist[position].value!!

                }
                timeAdapter!!.notifyDataSetChanged()
                finish()
            }
        })

        // Using the current time as the minimum keeps past days from being chosen.
        calendarView.setMinDate(System.currentTimeMillis())
        calendarView.setOnDateChangeListener(object : CalendarView.OnDateChangeListener {
            override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
                // CalendarView months start at 0, so 1 is added. There is no zero padding: month 2
                // and day 7 give "<year>-3-7".
                app_days = year.toString() + "-" + (month + 1) + "-" + dayOfMonth
                if (code == 2) {
                    ServiceTimes()
                }else{
                    timelist.clear()
                    timelist.addAll(Common.getTime())
                    timeAdapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    // Each number is joined with a leading "|", so [3, 15] gives "|3|15" and an empty array gives
    // "".
    private fun printDats(days: IntArray): String {
        var dayStr = ""
        for (day in days) {
            dayStr += "|$day"
        }
        return dayStr
    }

    // 服务可预约时间段
    fun ServiceTimes(){
        RequestDao.getInstance().ServiceTimes(service_uuid,app_days,object :CallBack<ServiceTimesEntity?>(){
            override fun onSuccess(t: ServiceTimesEntity?) {
                L.e("===" + t!!.page?.totalElements)
                // The list is cleared before adding, so the slots of the previous day go away even
                // when the new page is null or empty.
                timelist!!.clear()
                if (t!!.page != null) {
                    t.page!!.content?.let {
                        if (it!!.size > 0) {
                            timelist!!.addAll(it)
                        }
                    }
                }
                timeAdapter!!.notifyDataSetChanged()
            }
            // No slots are known for the asked day, so none of another day's stays to be tapped.
            override fun onFail(e: Throwable?) {
                timelist.clear()
                timeAdapter!!.notifyDataSetChanged()
                ToastCustom.toast("请求失败，请稍后重试")
            }
        })
    }

}
