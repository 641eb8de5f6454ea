/*
 * Joins text segments into one styled Spannable, each segment with its own text size and color.
 * Callers chain create, then addSegment once per segment, then build. Each segment stores resource
 * ids, and build turns them into pixel sizes and colors through the Context's Resources. Segments
 * are appended in the order they were added, and each segment's two spans cover exactly its own
 * characters.
 */
package cn.com.garravo.android.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextBuilder {
    private Context context;
    /**
     * Kept in insertion order; build reads this list afresh on every call, so build can run
     * repeatedly and returns a new builder each time.
     */
    private List<Segment> segments;

    private SpannableTextBuilder(Context context){
        this.context=context;
        segments=new ArrayList<>();
    }

    public static SpannableTextBuilder create(Context context){
        return new SpannableTextBuilder(context);
    }

    public Spannable build(){
        SpannableStringBuilder builder=new SpannableStringBuilder();
        // Running offset of the next segment; e.g. "ab" then "cde" gives spans over [0,2) and
        // [2,5).
        int start=0;
        for(int i=0;i<segments.size();i++){
            Segment segment=segments.get(i);
            String text=segment.getText();
            int end=start+text.length();
            builder.append(text);
            // getDimensionPixelSize resolves the segment's dimen id to whole pixels, which the
            // single-argument AbsoluteSizeSpan treats as a pixel size.
            AbsoluteSizeSpan sizeSpan=new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(segment.getSize()));
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(getContext().getResources().getColor(segment.getColor()));
            // INCLUSIVE_INCLUSIVE makes text later inserted at either edge of a segment take on
            // that segment's size and color.
            builder.setSpan(sizeSpan,start,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(colorSpan,start,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // An empty text leaves end equal to start, so its spans have zero length and the next
            // segment starts at the same offset.
            start=end;
        }
        return builder;
    }

    /**
     * Returns this for chaining. size must be a dimen id and color a color id.
     */
    public SpannableTextBuilder addSegment(String text,int size,int color){
        segments.add(new Segment(text,size,color));
        return this;
    }
    public Context getContext(){
        return context;
    }
    /**
     * Holds one segment's text with its dimen and color resource ids until build reads them.
     */
    private class Segment {
        String text;
        int size;
        int color;
        public Segment(String text,int size,int color){
            this.text=text;
            this.size=size;
            this.color=color;
        }
        public String getText(){return text;}

        public void setSize(int size){this.size=size;}
        public void setText(String text){this.text=text;}
        public int getSize(){return size;}

        public void setColor(int color){this.color=color;}
        public int getColor(){return color;}
    }
}
