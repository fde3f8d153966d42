/*
 * Chooses one index from a list of billing offer candidates. select walks the list once and keeps
 * the supported candidate that compare orders lowest. rank turns the free-phase and offer-id rules
 * into numbers, and null ids count as empty strings.
 */
package fentario.mchatcore.logic.inapppurchase;

import java.util.List;

/**
 * Picks the best supported offer candidate. For subscriptions, candidates with a free phase come first;
 * otherwise candidates without an offer id are preferred over ones with an offer id.
 */
abstract class BillingOfferSelector {

    /**
     * One offer option; only entries with supported set to true are considered.
     */
    static final class Candidate {
        final String primaryId;
        final String offerId;
        final boolean hasFreePhase;
        final boolean supported;

        Candidate(String primaryId, String offerId, boolean hasFreePhase, boolean supported) {
            this.primaryId = primaryId;
            this.offerId = offerId;
            this.hasFreePhase = hasFreePhase;
            this.supported = supported;
        }
    }

    static int selectSubscription(List<Candidate> candidates) {
        return select(candidates, true);
    }

    static int selectOneTimeProduct(List<Candidate> candidates) {
        return select(candidates, false);
    }

    private static int select(List<Candidate> candidates, boolean preferFreePhase) {
        // Stays -1 when the list is null or empty, or holds no supported non-null candidate.
        int selectedIndex = -1;
        Candidate selected = null;
        if (candidates == null || candidates.isEmpty()) {
            return selectedIndex;
        }

        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            if (candidate == null || !candidate.supported) {
                continue;
            }
            // The strict less-than keeps the earlier index when two candidates compare equal, so
            // duplicates resolve to the first.
            if (selected == null || compare(candidate, selected, preferFreePhase) < 0) {
                selected = candidate;
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    /**
     * Example: (p1, "o1", free phase) against (p1, null, no free phase). As a subscription they
     * rank 0 and 1, so the first wins. As a one-time product they rank 2 and 1, so the second
     * wins.
     */
    private static int compare(Candidate left, Candidate right, boolean preferFreePhase) {
        int leftRank = rank(left, preferFreePhase);
        int rightRank = rank(right, preferFreePhase);
        int rankDiff = Integer.compare(leftRank, rightRank);
        if (rankDiff != 0) {
            return rankDiff;
        }

        // On equal rank, the lower primaryId wins by string order, then the lower offerId.
        int idDiff = safe(left.primaryId).compareTo(safe(right.primaryId));
        if (idDiff != 0) {
            return idDiff;
        }
        return safe(left.offerId).compareTo(safe(right.offerId));
    }

    private static int rank(Candidate candidate, boolean preferFreePhase) {
        if (preferFreePhase && candidate.hasFreePhase) {
            return 0;
        }
        return isEmpty(candidate.offerId) ? 1 : 2;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }
}
