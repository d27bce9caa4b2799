package sequences.sp_scores;

import java.util.List;

import sequences.SeqAA;
import sequences.SeqSetAA;
import sequences.matrix.Costs;

/**
 * Substitutions are scored per site from symbol counts. Then, for each pair of sequences, one
 * opening penalty is added for each gap run left after the columns where both sequences have a gap
 * are removed.
 */
public final class SPscoreGeneric extends SPscoreOptimized {

    //------------------
    // Private variables
    //------------------

    /**
     * Number of sites subtracted to compute restricted intervals
     */
    private transient int shift;

    //----------------
    // Public features
    //----------------

    public static float computeScore( SeqSetAA seqSetAA ) throws Exception {
        SPscoreGeneric spScore = new SPscoreGeneric( seqSetAA );
        return spScore.getScore();
    }

    //-------------
    // Constructor
    //-------------

    private SPscoreGeneric( SeqSetAA seqSetAA )
            throws Exception {
        super( seqSetAA );

        // compute SP score of the alignment
        float score = computeSubstitutionScoreAndGapsOrNot()
                + computeGapsScore();
        setScore( score );
    }

    //-----------------
    // Private features
    //-----------------

    private int computeGapsScore() throws Exception {
        // initialize
        int gapsScore = 0;

        // for each sequence
        int seqAAid01 = 0;
        for ( SeqAA seqAA01 : getSeqSetAA() ) {
            // for each following sequence
            int seqAAid02 = 0;
            for ( SeqAA seqAA02 : getSeqSetAA() ) {
                // compute gap scores
                if ( seqAAid02 > seqAAid01 ) {
                    // get gap intervals from given amino-acids
                    List < Interval > aminosGaps01 = seqAA01
                            .computeGapsIntervals();
                    List < Interval > aminosGaps02 = seqAA02
                            .computeGapsIntervals();

                    // create pairwise amino structures
                    SPscoreGenericEntity entity01 = new SPscoreGenericEntity(
                            aminosGaps01.iterator() );
                    SPscoreGenericEntity entity02 = new SPscoreGenericEntity(
                            aminosGaps02.iterator() );

                    // get the first gap from both sequences
                    entity01.pullInterval();
                    // Each entity must hold its first interval before the merge starts. An entity
                    // with no gaps starts with a null current interval, so the merge loop does not
                    // run.
                    entity02.pullInterval();

                    // make alignment restrictions
                    restrictGaps( entity01, entity02 );

                    // compute the gap score from the given interval
                    gapsScore += computeGapsScoreInterval( entity01 );
                    // This must follow restrictGaps for the same pair, since
                    // computeGapsScoreInterval reads the shift that restrictGaps left behind.
                    gapsScore += computeGapsScoreInterval( entity02 );
                }

                seqAAid02++;
            }

            seqAAid01++;
        }

        // return the result
        return gapsScore;
    }

    //-----------------------------
    // Restriction gaps alignment
    //-----------------------------

    private void restrictGaps( SPscoreGenericEntity entity01,
            SPscoreGenericEntity entity02 ) 
    {
        // initialize
        shift = 0;

        // for each each available gaps
        while ( ( entity01.getCurrentInterval() != null )
                && ( entity02.getCurrentInterval() != null ) ) {
            //gaps comparison
            compareGapsStarts( entity01, entity02 );
        }

        processLastGaps( entity01 );
        processLastGaps( entity02 );
    }

    /**
     * One merge step over both interval lists, ordered by start position. The entity whose gap
     * starts first is passed first, so the walk relies on the intervals arriving in ascending
     * order.
     */
    private void compareGapsStarts( SPscoreGenericEntity entity01,
            SPscoreGenericEntity entity02 )
    {
        // get current intervals
        Interval currentInterval01 = entity01.getCurrentInterval();
        Interval currentInterval02 = entity02.getCurrentInterval();

        // compare start of gaps
        int start01 = currentInterval01.getStart();
        int start02 = currentInterval02.getStart();

        // compare each gap start
        if ( start01 < start02 ) {
            compareGapsEndsFromDifferentStarts( entity01, entity02 );
        }

        else if ( start01 > start02 ) {
            compareGapsEndsFromDifferentStarts( entity02, entity01 );
        }

        else {
            compareGapsEndsFromSameStarts( entity01, entity02 );

        }
    }

    /**
     * Here entity01's gap starts first. shift counts the double-gap columns removed so far; a
     * restricted coordinate is the original position minus shift.
     */
    private void compareGapsEndsFromDifferentStarts( SPscoreGenericEntity entity01,
            SPscoreGenericEntity entity02 )
    {
        // get current intervals
        Interval currentInterval01 = entity01.getCurrentInterval();
        Interval currentInterval02 = entity02.getCurrentInterval();

        // get entity01 restricted interval
        Interval restrictedInterval01 = entity01.getRestrictedInterval();

        // -1 marks a restricted start that is not yet set. It may already be set if this gap was
        // reached earlier from the other entity's side.
        if ( restrictedInterval01.getStart() == -1 ) {
            restrictedInterval01.setStart( currentInterval01.getStart() - shift );
        }

        // apply gap combination
        if ( currentInterval02.getEnd() <= currentInterval01.getEnd() ) {
            // pull new interval
            shift += currentInterval02.getLength();
            // entity02's gap lies wholly inside entity01's gap, so all its columns are double
            // gaps. They are removed and the gap leaves no restricted interval. For example, gaps
            // 2..8 and 4..6 add 3 to shift.
            entity02.pullInterval();
        }

        else {
            // compute gaps intersection length
            int nbGapGap = currentInterval01.getIntersection( currentInterval02 );

            // add extra restricted interval for entity2
            if ( nbGapGap > 0 ) {
                // get entity02 restricted interval
                Interval restrictedInterval02 = entity02
                        .getRestrictedInterval();

                // The start is converted before shift grows, because the overlap begins at this
                // very column and has not been removed yet.
                restrictedInterval02.setStart( currentInterval02.getStart()
                        - shift );

                // compute shift
                shift += nbGapGap;
            }

            // finish entity01 restricted interval
            restrictedInterval01.setEnd( currentInterval01.getEnd() - shift );

            // save restricted interval
            Interval intervalCopy01 = new Interval(
                    restrictedInterval01.getStart(),
                    restrictedInterval01.getEnd() );
            entity01.addRestrictedInterval( intervalCopy01 );

            // pull new interval
            entity01.pullInterval();
        }
    }

    private void compareGapsEndsFromSameStarts( SPscoreGenericEntity entity01,
            SPscoreGenericEntity entity02 )
    {
        // get current intervals
        Interval currentInterval01 = entity01.getCurrentInterval();
        Interval currentInterval02 = entity02.getCurrentInterval();

        // compare gap ends
        int gapEnd01 = currentInterval01.getEnd();
        int gapEnd02 = currentInterval02.getEnd();

        // pull interval
        if ( gapEnd01 < gapEnd02 ) {
            // set restricted interval to lower interval
            Interval restrictedInterval02 = entity02.getRestrictedInterval();
            // The shorter gap is fully covered and vanishes. The longer one keeps its start,
            // converted with the shift as it stood before this overlap.
            restrictedInterval02.setStart( currentInterval02.getStart()
                    - shift );

            entity01.pullInterval();
        }

        else if ( gapEnd01 > gapEnd02 ) {
            // set restricted interval to lower interval
            Interval restrictedInterval01 = entity01.getRestrictedInterval();
            restrictedInterval01.setStart( currentInterval01.getStart()
                    - shift );

            entity02.pullInterval();
        }

        else {
            // Identical gaps consist entirely of double-gap columns, so neither leaves a
            // restricted interval.
            entity01.pullInterval();
            entity02.pullInterval();
        }

        // compute shift
        // should be placed here, after setting restricted interval
        int nbGapGap = currentInterval01.getIntersection( currentInterval02 );
        // This uses the intervals captured before the pulls, because the pulls replaced the
        // entities' current intervals.
        shift += nbGapGap;
    }

    /**
     * Once one entity runs out of gaps, the other's remaining gaps meet no further double gaps, so
     * they are only moved by the final shift. The first of them may already have its restricted
     * start set.
     */
    private void processLastGaps( SPscoreGenericEntity entity )
    {
        Interval restrictedInterval = entity.getRestrictedInterval();
        Interval currentInterval = entity.getCurrentInterval();

        // process last gaps at the end of sequences
        if ( currentInterval != null ) {

            // update restricted interval start
            if ( restrictedInterval.getStart() == -1 ) {
                restrictedInterval
                        .setStart( currentInterval.getStart() - shift );
            }

            // update restricted interval end
            restrictedInterval.setEnd( currentInterval.getEnd() - shift );

            // save restricted interval
            Interval intervalCopy = new Interval(
                    restrictedInterval.getStart(),
                    restrictedInterval.getEnd() );

            entity.addRestrictedInterval( intervalCopy );

            // next interval
            entity.pullInterval();

            // compute the remaining gaps
            currentInterval = entity.getCurrentInterval();
            while ( currentInterval != null ) {
                // reduce interval
                int start = currentInterval.getStart() - shift;
                int end = currentInterval.getEnd() - shift;

                Interval interval = new Interval( start, end );
                entity.addRestrictedInterval( interval );

                // next interval
                entity.pullInterval();
                
                currentInterval = entity.getCurrentInterval();
            }
        }
    }

    //----------------------------------
    // Gap scores computation
    //----------------------------------

    private int computeGapsScoreInterval( SPscoreGenericEntity entity )
            throws Exception 
    {
        // This is the pair's alignment length after double gaps are removed. A restricted gap
        // touching position 0 or the last position counts as terminal. For example, 20 sites with
        // shift 3 give 17, so the last index is 16.
        int restrictedAliLength = getSitesCount() - shift;

        // iterate on each reduced interval

        int nbExternals = 0;
        for ( int intervalID = 0; intervalID < entity
                .getRestrictedIntervalsCount(); intervalID++ ) {
            Interval interval = entity.getRestrictedInterval( intervalID );
            
            if ( (interval.getStart() == 0) || (interval.getEnd() == restrictedAliLength - 1) ) {
                nbExternals++;
            }
        }
        
        int nbInternals = entity.getRestrictedIntervalsCount() - nbExternals;
        
        Costs costs = getSeqSetAA().getSeqSetWrapper().getScoreMatrix().getCosts();
        
        // Each restricted interval is charged one opening; gap length adds nothing here.
        return ( nbExternals * costs.getGapOpenTerminal() + nbInternals
                * costs.getGapOpenInternal() );
    }

}
