package sequences.sp_scores;

import java.util.ArrayList;
import java.util.List;

import sequences.SeqAA;
import sequences.SeqSetAA;
import sequences.matrix.Costs;

/**
 * Gap openings for all pairs are counted in one sweep over the sites instead of once per pair.
 */
public final class SPscoreLinear extends SPscoreOptimized {

    //------------------
    // Private variables
    //------------------

    /**
     * Stores the number of gaps at each site of the alignment.
     */
    private final transient int[] gapsFrequencies;

    /**
     * For each site where gaps are closed, stores a list of intervals
     * which compose the gap.
     */
    private final transient List< Interval >[] gapsClosings = new ArrayList[ getSitesCount() ];

    //----------------
    // Public features
    //----------------

    public static float computeScore( SeqSetAA seqSetAA ) throws Exception {
        SPscoreLinear spScore = new SPscoreLinear( seqSetAA );
        return spScore.getScore();
    }

    //-------------
    // Constructor
    //-------------

    @SuppressWarnings("unchecked")
    private SPscoreLinear( SeqSetAA seqSetAA )
            throws Exception {
        // Field initializers, including the gapsClosings array, run after this super call, so
        // getSitesCount() is already set when they are sized.
        super( seqSetAA );

        // initialze
        gapsFrequencies = new int[ getSitesCount() ];

        // get gaps intervals
        loadGaps();

        // compute SP score of the alignment
        float score = computeSubstitutionScoreAndGapsOrNot()
                + computeGapOpeningScore();
        setScore( score );
    }

    //-----------------
    // Private features
    //-----------------

    /**
     * Fill up the gapsFrequencies and gapsClosings structures.
     */
    private void loadGaps() {
        for ( SeqAA sequence : getSeqSetAA() ) {
            // get all gaps intervals from sequence
            List< Interval > intervals = sequence.computeGapsIntervals();

            for ( Interval interval : intervals ) {
                // fill up the frequency at each site per gap length
                loadGapFrequency( interval );

                // fill up the closing index
                loadGapClosing( interval );
            }
        }
    }

    /**
     * Fill up the frequencies of given interval gap.
     * 
     * @param interval
     */
    private void loadGapFrequency( Interval interval ) 
    {
        // get gap length
        int gapEnd = interval.getEnd();
        int gapStart = interval.getStart();

        // fill up gaps frequencies
        for ( int gapPosition = gapStart; gapPosition <= gapEnd; gapPosition++ ) {
            // Intervals include both ends; for example, 3..5 adds one to sites 3, 4 and 5.
            gapsFrequencies[ gapPosition ]++ ;
        }
    }

    /**
     * Fill up the collection of gap closings.
     * 
     * @param interval
     */
    private void loadGapClosing( Interval interval )
    {
        // get closing site position
        int gapEnd = interval.getEnd();

        // create new list if gap is closed for the first time
        if ( gapsClosings[ gapEnd ] == null ) {
            // Gaps are grouped by the site where they end, so the sweep visits them in order of
            // closing.
            gapsClosings[ gapEnd ] = new ArrayList< Interval >();
        }

        // add the interval to the list of its closing site
        gapsClosings[ gapEnd ].add( interval );
    }

    /**
     * @return                 the gap opening score of the alignment
     * @throws Exception
     */
    private int computeGapOpeningScore() throws Exception 
    {
        // initialize
        int gapOpeningScore = 0;

        // iterate on each site of the alignment
        for ( int site = 0; site < getSitesCount(); site++ ) {
            // get gaps closing at the given site
            List< Interval > gapClosing = gapsClosings[ site ];

            // check whether a list is available or not
            if ( gapClosing != null ) {

                // compute the gap opening score for the given site
                gapOpeningScore += computeGapOpeningCostFromClosingSite( site );

                // decrease the gaps frequencies from given site
                decreaseGapsFrequencies( gapClosing );
            }
        }

        return gapOpeningScore;
    }

    /**
     * Compute the gap opening score from given site.
     * 
     * @param site
     * @return                 the gap opening score from given site
     * @throws Exception
     */
    private int computeGapOpeningCostFromClosingSite( int site )
            throws Exception 
    {
        // get penalties
        Costs costs = getSeqSetAA().getSeqSetWrapper().getScoreMatrix()
                .getCosts();

        // initialize
        int gapOpeningScore = 0;

        // compute gap opening for each gap closing at the given site
        for ( Interval interval : gapsClosings[ site ] ) {
            // Each gap is charged once per sequence with no gap at its start site, counting only
            // gaps not yet closed earlier in the sweep. For example, 5 sequences with 2 such gaps
            // at the start site give 3 openings.
            int gapStart = interval.getStart();

            // get number of amino-acids on the gap opening
            int nbAminosOnGapStartSite = getSeqSetAA().size()
                    - gapsFrequencies[ gapStart ];

            // find which gap opening value to use [internal, external]

            // initialize
            int gapOpeningCost;

            // check whether it is the last site
            boolean isGapExternal = ( site == getSitesCount() - 1 )

                    // or check whether a gap starts from the first site
                    || ( gapStart == 0 );

            // A gap counts as terminal if it closes at the last site or opens at site 0.
            if ( isGapExternal ) {
                // gap opens on terminal site
                gapOpeningCost = costs.getGapOpenTerminal();
            }

            else {
                // gap opens on internal site
                gapOpeningCost = costs.getGapOpenInternal();
            }

            // finally add the opening score to the total
            gapOpeningScore += nbAminosOnGapStartSite * gapOpeningCost;
        }

        return gapOpeningScore;
    }

    /**
     * Decrease the gaps frequencies depending of the given gaps
     * collection.
     * 
     * @param intervals
     */
    private void decreaseGapsFrequencies( List< Interval > intervals ) 
    {
        // This exactly undoes loadGapFrequency for the gaps closing here, after their cost is
        // taken. Gaps closing later no longer see them, while gaps closing on the same site still
        // saw one another.
        for ( Interval interval : intervals ) {
            // get gap length
            int gapEnd = interval.getEnd();
            int gapStart = interval.getStart();

            for ( int gapPosition = gapStart; gapPosition <= gapEnd; gapPosition++ ) {
                gapsFrequencies[ gapPosition ]-- ;
            }
        }
    }

}
