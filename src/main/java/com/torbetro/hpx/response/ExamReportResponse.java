/*
 * Exam report that Android can pass between components as a Parcelable. It holds overall scores
 * and counts plus a per-chapter list of ChapterListBean. A Parcel stores no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and the
 * nested bean keeps the same rule for its four fields. Each CREATOR rebuilds its type from a
 * Parcel. The chapter list is read back with the bean's class loader so its elements return as
 * ChapterListBean.
 */
package com.torbetro.hpx.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class ExamReportResponse extends BaseResponseEntity implements Parcelable {

    private int max;
    private int avg;
    /**
     * beat, accuracy and rankking are kept as text, so no arithmetic is done on them in this
     * class.
     */
    private String beat;
    private int total_count;
    private int true_count;
    private int total_score;
    private int score;
    private String accuracy;
    private int use_time;
    private String add_time;
    private String rankking;
    /**
     * Written with writeList and read back into a fresh ArrayList, so after a round trip it is
     * always an ArrayList whatever list type was set.
     */
    private List<ChapterListBean> chapter_list;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public String getBeat() {
        return beat;
    }

    public void setBeat(String beat) {
        this.beat = beat;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTrue_count() {
        return true_count;
    }

    public void setTrue_count(int true_count) {
        this.true_count = true_count;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRankking() {
        return rankking;
    }

    public void setRankking(String rankking) {
        this.rankking = rankking;
    }

    public List<ChapterListBean> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<ChapterListBean> chapter_list) {
        this.chapter_list = chapter_list;
    }

    public static class ChapterListBean implements Parcelable {

        private String chname;
        private int count;
        private int true_count;
        private String true_rate;

        public String getChname() {
            return chname;
        }

        public void setChname(String chname) {
            this.chname = chname;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTrue_count() {
            return true_count;
        }

        public void setTrue_count(int true_count) {
            this.true_count = true_count;
        }

        public String getTrue_rate() {
            return true_rate;
        }

        public void setTrue_rate(String true_rate) {
            this.true_rate = true_rate;
        }

        /**
         * Returning 0 declares that the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is chname, count, true_count, true_rate, and the Parcel constructor reads
            // in that same order. Swapping the two int writes would quietly exchange count and
            // true_count instead of failing.
            dest.writeString(this.chname);
            dest.writeInt(this.count);
            dest.writeInt(this.true_count);
            dest.writeString(this.true_rate);
        }

        public ChapterListBean() {
        }

        /**
         * Protected, so CREATOR builds instances from a Parcel. It reads the four fields in
         * exactly the order writeToParcel writes them.
         */
        protected ChapterListBean(Parcel in) {
            this.chname = in.readString();
            this.count = in.readInt();
            this.true_count = in.readInt();
            this.true_rate = in.readString();
        }

        /**
         * Android finds this public static final field by its name, CREATOR, when it unparcels a
         * ChapterListBean, including each element of the outer chapter_list.
         */
        public static final Parcelable.Creator<ChapterListBean> CREATOR = new Parcelable.Creator<ChapterListBean>() {
            @Override
            public ChapterListBean createFromParcel(Parcel source) {
                return new ChapterListBean(source);
            }

            @Override
            public ChapterListBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, used when a Parcel reads an
                // array of this type.
                return new ChapterListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven scalar or String values and then the list. Only fields declared in this
        // class are written, so any inherited state is not part of the parcel.
        dest.writeInt(this.max);
        dest.writeInt(this.avg);
        dest.writeString(this.beat);
        dest.writeInt(this.total_count);
        dest.writeInt(this.true_count);
        dest.writeInt(this.total_score);
        dest.writeInt(this.score);
        dest.writeString(this.accuracy);
        dest.writeInt(this.use_time);
        dest.writeString(this.add_time);
        dest.writeString(this.rankking);
        // writeList records each Parcelable element together with its class name. A null list is
        // written as a length of -1, and the reading side then leaves the fresh ArrayList empty
        // instead of restoring null.
        dest.writeList(this.chapter_list);
    }

    public ExamReportResponse() {
    }

    /**
     * Reads in exactly the write order: max, avg, beat, total_count, true_count, total_score,
     * score, accuracy, use_time, add_time, rankking, then the list. If add_time and rankking were
     * swapped on one side only, the report would show the time as the rank.
     */
    protected ExamReportResponse(Parcel in) {
        this.max = in.readInt();
        this.avg = in.readInt();
        this.beat = in.readString();
        this.total_count = in.readInt();
        this.true_count = in.readInt();
        this.total_score = in.readInt();
        this.score = in.readInt();
        this.accuracy = in.readString();
        this.use_time = in.readInt();
        this.add_time = in.readString();
        this.rankking = in.readString();
        // A fresh list is made first because readList appends into a list it is given rather than
        // returning one.
        this.chapter_list = new ArrayList<ChapterListBean>();
        // The bean's class loader lets readList find ChapterListBean by the class name that
        // writeList stored.
        in.readList(this.chapter_list, ChapterListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExamReportResponse> CREATOR = new Parcelable.Creator<ExamReportResponse>() {
        @Override
        public ExamReportResponse createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes the parcel in write
            // order.
            return new ExamReportResponse(source);
        }

        @Override
        public ExamReportResponse[] newArray(int size) {
            return new ExamReportResponse[size];
        }
    };
}
