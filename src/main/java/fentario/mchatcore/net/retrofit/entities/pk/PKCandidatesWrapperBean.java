/*
 * Holds one page of candidate entries together with a has-next flag and a total page count.
 * Instances are built through the nested builder and compared by value. List equality follows the
 * standard List contract, comparing element by element in order, so it relies on each entry's own
 * equals. The list reference is stored as given, not copied.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import java.util.List;

public class PKCandidatesWrapperBean {
    private List<PKCandidatesDataBean> candidates;
    private boolean hasNext;
    private int totalPage;

    /**
     * This is the only constructor and it is package-private, so outside code uses builder(). A
     * null list is stored as-is.
     */
    PKCandidatesWrapperBean(List<PKCandidatesDataBean> candidates, boolean hasNext, int totalPage) {
        this.candidates = candidates;
        this.hasNext = hasNext;
        this.totalPage = totalPage;
    }

    public static PKCandidatesWrapperBeanBuilder builder() {
        return new PKCandidatesWrapperBeanBuilder();
    }

    protected boolean canEqual(Object other) {
        return other instanceof PKCandidatesWrapperBean;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PKCandidatesWrapperBean)) {
            return false;
        }
        PKCandidatesWrapperBean other = (PKCandidatesWrapperBean) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The cheap primitive checks run before the list comparison, which may walk every element.
        if (isHasNext() != other.isHasNext()) {
            return false;
        }
        if (getTotalPage() != other.getTotalPage()) {
            return false;
        }
        List<PKCandidatesDataBean> this$candidates = getCandidates();
        List<PKCandidatesDataBean> other$candidates = other.getCandidates();
        if (this$candidates == null) {
            if (other$candidates != null) {
                return false;
            }
        } else if (!this$candidates.equals(other$candidates)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored reference, which may be null. Changing that list changes this bean's
     * equality and hash.
     */
    public List<PKCandidatesDataBean> getCandidates() {
        return this.candidates;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public int hashCode() {
        // Starts from 79 or 97 for the flag, then folds in the total page count and the list hash,
        // using 43 for a null list. For example, hasNext false, totalPage 2 and a null list give
        // 543197.
        int result = ((((isHasNext() ? 79 : 97) + 59) * 59) + getTotalPage()) * 59;
        List<PKCandidatesDataBean> $candidates = getCandidates();
        return result + ($candidates == null ? 43 : $candidates.hashCode());
    }

    public boolean isHasNext() {
        return this.hasNext;
    }

    public void setCandidates(List<PKCandidatesDataBean> candidates) {
        this.candidates = candidates;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String toString() {
        return "PKCandidatesWrapperBean(candidates=" + getCandidates() + ", hasNext=" + isHasNext() + ", totalPage=" + getTotalPage() + ")";
    }

    /**
     * Each method sets one field and returns the builder for chaining. Unset fields default to
     * null, false and 0.
     */
    public static class PKCandidatesWrapperBeanBuilder {
        private List<PKCandidatesDataBean> candidates;
        private boolean hasNext;
        private int totalPage;

        PKCandidatesWrapperBeanBuilder() {
        }

        /**
         * Each call creates a new wrapper that shares the builder's list reference, so several
         * built wrappers can share one list.
         */
        public PKCandidatesWrapperBean build() {
            return new PKCandidatesWrapperBean(this.candidates, this.hasNext, this.totalPage);
        }

        public PKCandidatesWrapperBeanBuilder candidates(List<PKCandidatesDataBean> candidates) {
            this.candidates = candidates;
            return this;
        }

        public PKCandidatesWrapperBeanBuilder hasNext(boolean hasNext) {
            this.hasNext = hasNext;
            return this;
        }

        public String toString() {
            return "PKCandidatesWrapperBean.PKCandidatesWrapperBeanBuilder(candidates=" + this.candidates + ", hasNext=" + this.hasNext + ", totalPage=" + this.totalPage + ")";
        }

        public PKCandidatesWrapperBeanBuilder totalPage(int totalPage) {
            this.totalPage = totalPage;
            return this;
        }
    }
}
