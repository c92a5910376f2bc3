/*
 * Draws a paged month-style calendar as one View: a weekday header, up to four rows of seven date
 * cells per page, and a small page indicator strip below. setData turns the input list into cells
 * via CalendarUtil, works out the page count and which page holds today, then invalidates. onDraw
 * paints the background, header, indicator and current page, and drawDay and drawDayByType paint
 * each cell by its type with a selection overlay on top. Touch handling shares page, dataIndex and
 * checkedIndex with drawing: taps select a cell and notify the listener, and horizontal swipes
 * change page. Paints and sizes are set up in init(Context, AttributeSet), which the two-argument
 * constructor calls, and nothing is drawn until setData has run.
 */
package com.prinero.runway.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.prinero.runway.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 自定义日历控件.
 */

public class MyCalendarView extends View {

    /**
     * List given to setData; taps look up dates, types and positions here, and while it is null
     * both drawing and touch handling are skipped.
     */
    private List<PlanDate> dates;//传入的数据
    /**
     * Cells built from dates by CalendarUtil; all drawing indexes into this list, 28 cells per
     * page.
     */
    private List<PlanDate> days;//由传入数据生成的日历日期
    private Paint weekPaint;
    private Paint bgPaint;
    private Paint dayPaint;
    private Bitmap bitmap;//选中时候的背景图
    private String[] week = {"一", "二", "三", "四", "五", "六", "日"};//也可以自定义，换汉字或者其他
    /**
     * Pixel sizes; columnMargin is rewritten before each text is drawn, so it only holds the value
     * for the last label measured.
     */
    private float columnWidth, rowHeight, columnMargin, mTextSize, weekHeight;//数据
    /**
     * width and height come from the screen width in init; grid is the number of cells in days.
     */
    private int width, height, grid;
    private int TouchSlop;
    private float changeX , changeY;
    private float lastX, lastY;
    private Paint bottom_paint;
    private int bmSize;
    /**
     * Index of the first cell on the page being drawn; drawNextPage sets it to page * 28 and
     * doClick reuses it to map a tap to a position.
     */
    private int dataIndex = 0;//控制数据
    private Boolean pointInView = false;//控制是不是在这里
    private float density = getContext().getResources().getDisplayMetrics().density;
    /**
     * Height of the strip under the grid that holds the page indicator, 10dp in pixels.
     */
    private float bottom_height = 10 * density;
    /**
     * Zero-based page currently shown; each page holds 28 cells.
     */
    private int page = 0;
    private int maxPage;
    /**
     * Cell index of the most recently drawn today cell (types 4 to 6), or -1 before one is drawn.
     */
    private int todayPosition = -1;
    /**
     * Selected cell index, -1 for none; doClick and the first draw of today set it.
     */
    private int checkedIndex = -1;
    /**
     * While true, the first today cell drawn becomes the selection; setData sets it back to true.
     */
    private Boolean firstDraw = true;

    public MyCalendarView(Context context) {
        super(context);
        init(context);
    }

    public MyCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 暴露给外部设置的方法，重要
     */
    public void setData(List<PlanDate> dates) {
        this.dates = new ArrayList<>();
        this.days = new ArrayList<>();
        this.dates = dates;
        days = CalendarUtil.getCalendarDays(this.dates);
        grid = days.size();
        // Counts pages as zero-based maxPage: 28 cells give 28 / 28 = 1 with remainder 0, so
        // maxPage drops to 0 (one page); 35 cells give 1 with remainder 7, so maxPage stays 1 (two
        // pages).
        maxPage = grid / (7 * 4);
        if (grid % (7 * 4) == 0) {
            maxPage = maxPage - 1;
        }
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.xuanzhong);
        // Marker bitmap is scaled to two thirds of the text size, e.g. mTextSize 45px gives a 30px
        // square.
        bmSize = (int) (mTextSize * 2 / 3);
        bitmap = Bitmap.createScaledBitmap(bitmap, bmSize, bmSize, true);
        String tomorrow = CalendarUtil.getToday();
        int add = 0;
        // Paging and selection are reset so that the next draw selects today again.
        page = 0;
        checkedIndex = -1;
        todayPosition = -1;
        firstDraw = true;
        // Finds the entry whose date equals CalendarUtil.getToday() and derives its page from its
        // 1-based position add: index 29 gives add 30, 30 / 28 = 1 remainder 2, so page 1; index
        // 55 gives add 56, 2 remainder 0, so page 1. With no match page stays 0, and if several
        // match the last one wins.
        for (int i = 0; i < this.dates.size(); i++) {
            if (dates.get(i).getDate().equals(tomorrow)) {
                add = i + 1;
                if (add <= 28) {
                    page = 0;
                } else {
                    page = add / 28;
                    if (add % 28 == 0) page = page - 1;
                }
            }
        }
        //设置后面的，才会调用onDraw()
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);
        // Minimum horizontal travel for a swipe to change pages in doTouchEvent.
        TouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.MyCalendarView);

        //自定义属性
        mTextSize = mArray.getDimension(0, 15 * density);
        mArray.recycle();//使用后调用recycle()方法
        weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setColor(getResources().getColor(R.color.weekColor_normal));
        weekPaint.setTextSize(mTextSize);//设置字体的大小  sp !!!

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.background_view));

        //先初始化大小
        width = ScreenUtil.getScreenWidth(context);
        // The view has a fixed size based on the screen width: 1080 px gives height 771 and
        // columnWidth 154, because width / 7 is integer division.
        height = (int) (width / 1.4f);
        columnWidth = width / 7;

        //根据FontMetrics获取高度
        weekHeight = mTextSize * 2 + FontUtil.getFontHeight(weekPaint);

        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(mTextSize);
        dayPaint.setColor(getResources().getColor(R.color.dayColor_deep));
        // Height left under the header is always split into four rows, even when a page needs
        // fewer.
        rowHeight = (height - weekHeight) / 4;
        bottom_paint = new Paint();
        bottom_paint.setColor(getResources().getColor(R.color.colorGray_eeeeee));
        bottom_paint.setStrokeWidth(3 * density);
        // Weekday labels from resources replace the built-in array, and drawWeek draws every
        // entry.
        week = getResources().getStringArray(R.array.week_shorter);
    }

    private void init(Context context) {
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    //设置主控件的高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure specs are ignored; the view is always the screen width wide and height plus the
        // indicator strip tall.
        setMeasuredDimension(width, (int) (height + bottom_height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data nothing is drawn at all, not even the background.
        if (dates == null) return;//重要
        drawBackground(canvas);
        drawWeek(canvas);
        // Indicator is drawn only when there is more than one page.
        if (maxPage > 0) {
            drawSlide(canvas, page);
        }
        if (page == 0) {
            drawFirstPage(canvas);
        } else {
            drawNextPage(canvas);
        }

    }

    private void drawFirstPage(Canvas canvas) {
        // Page 0 draws from cell 0; with fewer than 28 cells the row count is ceil(grid / 7), e.g.
        // 17 cells give 3 rows of 7, 7 and 17 % 7 = 3 cells.
        int row = 4;
        int column = 7;
        dataIndex = 0;
        if (grid < 28) {
            row = (int) Math.ceil(new BigDecimal(grid / 7.0).doubleValue());
        }
        for (int i = 0; i < row; i++) {
            if (i == 0) {
                // With seven cells or fewer the single row is the only row and shows just those
                // cells.
                if (days.size() <= 7) column = days.size();
                drawDay(canvas, i * rowHeight + weekHeight, 0, column);
            } else if (i == row - 1) {
                // When more than 28 cells exist the fourth row is full, so the column count stays
                // 7.
                if (grid <= 28) {
                    if (grid % 7 != 0) column = grid % 7;
                }
                drawDay(canvas, i * rowHeight + weekHeight, i * 7, column);
            } else {
                drawDay(canvas, i * rowHeight + weekHeight, i * 7, column);
            }
        }
    }

    /**
     * 每个月对应的天数不一样，需要重新计算哪一行，哪一个位置
     *
     * @param canvas
     */
    private void drawNextPage(Canvas canvas) {
        int column = 7;
        // Later pages start at page * 28 and take what is left, up to 28: 45 cells on page 1 give
        // dataIndex 28 and temp_grid 17, so 3 rows with 3 cells in the last.
        dataIndex = page * 28;
        int temp_grid = Math.min(days.size() - dataIndex, 28);
        int temp_row = (int) Math.ceil(new BigDecimal(temp_grid / 7.0).doubleValue());
        for (int i = 0; i < temp_row; i++) {
            if (i == 0) {
                // A page with a single row draws only its temp_grid cells.
                if (temp_row == 1) column = temp_grid;
                drawDay(canvas, i * rowHeight + weekHeight, dataIndex, column);
            } else if (i == temp_row - 1) {
                if (temp_grid % 7 != 0) column = temp_grid % 7;
                drawDay(canvas, i * rowHeight + weekHeight, i * 7 + dataIndex, column);
            } else {
                drawDay(canvas, i * rowHeight + weekHeight, i * 7 + dataIndex,
                        column);
            }
        }
    }


    /**
     * 绘制每一行日期
     *
     * @param canvas
     * @param startY
     * @param startIndex
     * @param days
     */
    private void drawDay(Canvas canvas, float startY, int startIndex, int days) {
        // Vertical centre of the row, used both as the circle centre and as the baseline reference
        // for text.
        float tempY = startY + rowHeight / 2;
        for (int i = 0; i < days; i++) {

            int position = startIndex + i;
            PlanDate day = this.days.get(position);
            String dateStr;
            float dataWidth;
            float y;
            // Today cells (types 4 to 6) show the localized today label at two-thirds text size,
            // record their position, and on the first draw after setData become the selection.
            if (day.getType() == 4 || day.getType() == 5 || day.getType() == 6) {
                todayPosition = startIndex + i;
                if (firstDraw) {
                    checkedIndex = todayPosition;
                    firstDraw = false;
                }
                dayPaint.setTextSize(2 * mTextSize / 3);
                dateStr = getContext().getString(R.string.calendar_today);
                dataWidth = FontUtil.getFontlength(dayPaint, dateStr);
                // The margin centres the text, so x works out to i * columnWidth + columnWidth /
                // 2, the column centre, whatever the text width.
                columnMargin = (columnWidth - dataWidth) / 2;
                y = FontUtil.getDrawTextY(dayPaint, tempY);
            } else {
                dayPaint.setTextSize(mTextSize);
                dateStr = day.getDate();
                dataWidth = FontUtil.getFontlength(dayPaint, dateStr);
                columnMargin = (columnWidth - dataWidth) / 2;
                y = FontUtil.getDrawTextY(dayPaint, tempY);
            }

            float x = i * columnWidth + columnMargin + dataWidth / 2;
            // position indexes the whole days list, not the page, so selection and today checks
            // work across pages.
            drawDayByType(day, x, y, tempY, canvas, position);
        }
    }

    /**
     * 根据type画出日期
     *
     * @param day
     * @param x
     * @param y
     * @param tempY
     * @param canvas
     * @param position
     */
    private void drawDayByType(PlanDate day, float x, float y, float tempY, Canvas canvas, int position) {
        // Style is reset to FILL on every call because type 8 switches it to STROKE.
        dayPaint.setStyle(Paint.Style.FILL);
        // Types: 1 plain light text, 2 filled circle with text and marker bitmap, 3 filled circle
        // with text, 4 to 6 today label, 7 dark text, 8 outlined circle with text; any other type
        // draws nothing before the selection overlay.
        switch (day.getType()) {
            case 1:
                dayPaint.setColor(getResources().getColor(R.color.dayColor_shallow));
                canvas.drawText(day.getDate(), x, y, dayPaint);
                break;
            case 2:
                dayPaint.setColor(getResources().getColor(R.color.background_normal));
                canvas.drawCircle(x, tempY, mTextSize, dayPaint);
                dayPaint.setColor(getResources().getColor(R.color.dayColor_normal));
                canvas.drawText(day.getDate(), x, y, dayPaint);
                // Marker's top-right corner is placed at the top-right of the circle's bounding
                // square, with radius mTextSize.
                canvas.drawBitmap(bitmap, x + mTextSize - bmSize, tempY - mTextSize, dayPaint);
                break;
            case 3:
                dayPaint.setColor(getResources().getColor(R.color.background_normal));
                canvas.drawCircle(x, tempY, mTextSize, dayPaint);
                dayPaint.setColor(getResources().getColor(R.color.dayColor_normal));
                canvas.drawText(day.getDate(), x, y, dayPaint);
                break;
            case 4:
            case 5:
            case 6:
                //今天
                dayPaint.setColor(getResources().getColor(R.color.dayColor_today_finish));
                canvas.drawText(getContext().getString(R.string.calendar_today), x, y, dayPaint);
                break;
            case 7:
                dayPaint.setColor(getResources().getColor(R.color.dayColor_deep));
                canvas.drawText(day.getDate(), x, y, dayPaint);
                break;
            case 8:
                dayPaint.setStyle(Paint.Style.STROKE);
                dayPaint.setColor(getResources().getColor(R.color.background_checked));
                canvas.drawCircle(x, tempY, mTextSize, dayPaint);
                dayPaint.setColor(getResources().getColor(R.color.dayColor_deep));
                canvas.drawText(day.getDate(), x, y, dayPaint);
                break;
            default:
                break;
        }

        // Selection overlay is drawn after the type styling so its filled circle covers it, then
        // the label is drawn again in the checked color.
        if (checkedIndex == position) {
            dayPaint.setStyle(Paint.Style.FILL);
            dayPaint.setColor(getResources().getColor(R.color.background_checked));
            canvas.drawCircle(x, tempY, mTextSize, dayPaint);

            if (checkedIndex == todayPosition) {
                dayPaint.setColor(getResources().getColor(R.color.dayColor_checked));
                canvas.drawText(getContext().getString(R.string.calendar_today), x, y, dayPaint);
            } else {
                dayPaint.setColor(getResources().getColor(R.color.dayColor_checked));
                canvas.drawText(days.get(checkedIndex).getDate(), x, y, dayPaint);
            }
            // Marker bitmap is drawn again on the selection for types 2 and 5 so the fill does not
            // hide it.
            if (days.get(checkedIndex).getType() == 2 ||
                    days.get(checkedIndex).getType() == 5) {
                canvas.drawBitmap(bitmap, x + mTextSize - bmSize, tempY - mTextSize, dayPaint);
            }
        }
    }

    /**
     * 画背景，最先调用，所以一直在底下
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        // Covers the grid and the indicator strip, so it must be drawn first.
        canvas.drawRect(0, 0, width, height + bottom_height, bgPaint);

    }

    /**
     * 画星期
     *
     * @param canvas
     */
    private void drawWeek(Canvas canvas) {
        // Width of the first label is used for every column, which assumes weekday labels of equal
        // width.
        float weekWidth = FontUtil.getFontlength(weekPaint, week[0]);//算出文字的宽度
        columnMargin = (columnWidth - weekWidth) / 2;//因为我是平均分的，一周7个，所以需要算出距离左边线的距离
        for (int i = 0; i < week.length; i++) {
            float startX = i * columnWidth + columnMargin + weekWidth / 2;
            // Labels are centred vertically in the header band of height weekHeight.
            canvas.drawText(week[i], startX, FontUtil.getDrawTextY(weekPaint, weekHeight / 2), weekPaint);
        }
    }

    /**
     * 画底部可滑动的东西
     *
     * @param canvas
     */
    private void drawSlide(Canvas canvas, int Page) {
        // Indicator is 50dp wide, centred, and split into maxPage + 1 segments: at density 3 with
        // maxPage 2 that is three 50px segments, with the current page colored; the local width
        // shadows the field.
        float w = 50 * density;
        float y = height + bottom_height / 2;
        float startX = (width - w) / 2;
        float width = w / (maxPage + 1);
        for (int i = 0; i < maxPage + 1; i++) {
            if (Page == i) {
                bottom_paint.setColor(getResources().getColor(R.color.background_checked));
                canvas.drawLine(startX + i * width, y, startX + (i + 1) * width, y, bottom_paint);
            } else {
                bottom_paint.setColor(getResources().getColor(R.color.colorGray_eeeeee));
                canvas.drawLine(startX + i * width, y, startX + (i + 1) * width, y, bottom_paint);
            }
        }

    }

    /**
     * 下面表示onTouch和onClick同时存在，那么会先走onTouch方法，待onTouch放回super.onTouch的时候，
     * 才会走到onClick方法中，所以如果在onTouch方法中return true的话，就不会走到onClick方法了
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are tracked only after setData, but super still runs so the clickable view keeps
        // receiving the rest of the gesture.
        if (dates != null) {
            doTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private void doTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // A gesture counts only if it starts between the top and height + 30 px; the movement
            // totals are cleared for the new gesture.
            case MotionEvent.ACTION_DOWN:
                pointInView = false;
                lastX = x;
                lastY = y;
                changeX = 0;
                changeY = 0;
                if (lastY > 0 && lastY < height + 30) pointInView = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive changeX means the finger moved left, which advances the page.
                changeX = lastX - x;
                changeY = lastY - y;
                break;
            case MotionEvent.ACTION_UP:
                if (pointInView) {
                    // Treated as a tap when the finger moved 10 px or less on each axis and the
                    // press started inside the date rows.
                    if (Math.abs(changeX) <= 10 && Math.abs(changeY) <= 10) {
                        if (lastY > weekHeight && lastY < height) {
                            if (calendarClickListener != null) {
                                doClick();
                            }
                        }
                    }
                    // Swipe checks also run after a tap check, and the page limits stop paging
                    // past the last page or before page 0.
                    if (changeX > TouchSlop && page < maxPage) {
                        doSlide("左滑");
                    } else if (changeX < -TouchSlop && page != 0) {
                        doSlide("右滑");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void doClick() {
        // Column and row come from the press point, and the press must fall within mTextSize of
        // the cell centre: with columnWidth 154 and mTextSize 45, lastX 400 gives column 2, centre
        // 385, accepted x from 340 to 430.
        int x = (int) (lastX / columnWidth);
        int y = (int) ((lastY - weekHeight) / rowHeight);
        float _x = x * columnWidth + columnWidth / 2;
        float _y = y * rowHeight + rowHeight / 2 + weekHeight;
        if (lastY < _y - mTextSize || lastY > _y + mTextSize || lastX < _x - mTextSize
                || lastX > _x + mTextSize) {
            return;
        }
        int position;
        // Page 0 uses the plain row-major index, while later pages add dataIndex, which the last
        // drawNextPage left at page * 28.
        if (page == 0) {
            position = y * 7 + x;
        } else {
            position = dataIndex + y * 7 + x;
        }
        if (position >= 0 && position < dates.size()) {
            // Tapping the current selection or a type 1 day does nothing; otherwise the selection
            // moves, the listener gets the date, type and position, and the view redraws.
            if (checkedIndex == position) return;
            if (dates.get(position).getType() == 1)
                return;
            checkedIndex = position;
            calendarClickListener.onClick(dates.get(position).getDate(),
                    dates.get(position).getType(), position);
            invalidate();
        }
    }

    private void doSlide(String direction) {
        // Direction strings come only from doTouchEvent.
        switch (direction) {
            case "左滑":
                //左滑的时候页面+1
                page = page + 1;
                break;
            case "右滑":
                page = page - 1;
                break;
        }
        //刷新界面
        invalidate();
    }

    /**
     * Receives date taps; while null, doTouchEvent skips doClick altogether.
     */
    private CalendarClickListener calendarClickListener;

    //暴露给外部使用的回调接口点击日期去干嘛
    public void setCalendarClickListener(CalendarClickListener calendarClickListener) {
        this.calendarClickListener = calendarClickListener;
    }


    /**
     * Empty override drops any standard click listener, so taps are reported only through
     * CalendarClickListener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {

    }
}
