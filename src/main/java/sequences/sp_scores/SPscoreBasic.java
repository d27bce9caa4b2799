package sequences.sp_scores;

import sequences.AcidNotFoundException;
import sequences.SeqAA;
import sequences.SeqSetAA;
import sequences.matrix.Costs;

/**
 * This is the pairwise SP score. Each pair of sequences is rebuilt without its shared gap columns
 * and then scored column by column, so the work grows with the number of pairs times the number of
 * sites.
 */
public final class SPscoreBasic extends SPscore {

    //----------------
    // Public features
    //----------------

    public static float computeScore( SeqSetAA seqSetAA ) throws Exception {
        SPscoreBasic spScore = new SPscoreBasic( seqSetAA );
        return spScore.getScore();
    }

    //---------------
    // Construction
    //---------------

    private SPscoreBasic( SeqSetAA seqSetAA )
            throws Exception {
        super( seqSetAA );

        // compute SP score of the alignment
        float score = computeSPscore();
        setScore( score );
    }

    //-----------------
    // Private features
    //-----------------

    /**
     * Compute the SP score. The score is the sum of pairwise
     * scores. The pairwise score is obtained from a score matrix.
     * A gap opened on a '-' symbol is computed with the internal gap
     * opening penalty, any other gap symbol with the terminal gap
     * opening penalty.
     * 
     * @return                 the SP score
     * @throws Exception
     */
    private int computeSPscore() throws Exception 
    {
        // initialize score
        int spScore = 0;

        // for each pair of distinct sequences
        int seqAAid01 = 0;
        for ( SeqAA seqAA01 : getSeqSetAA() ) {
            int seqAAid02 = 0;
            for ( SeqAA seqAA02 : getSeqSetAA() ) {
                // Only pairs whose second index is greater than the first are scored. Each
                // unordered pair counts once and no sequence is paired with itself, so n sequences
                // give n(n-1)/2 pairs. The set is walked in two nested loops, so its iteration
                // order must be the same on each pass.
                if ( seqAAid02 > seqAAid01 ) {
                    int aminosSPscore = computeFramedAminosSPscore( seqAA01,
                            seqAA02 );
                    spScore += aminosSPscore;
                }

                seqAAid02++;
            }

            seqAAid01++;
        }

        return spScore;
    }

    /**
     * Compute the SP score of aligned amino-acids from
     * given two sequences. It involves computing the score for
     * internal and terminal gaps.
     * 
     * @param seqAA01
     * @param seqAA02
     * @return          the SP score of both sequences
     * @throws Exception
     */
    private int computeFramedAminosSPscore( SeqAA seqAA01, SeqAA seqAA02 )
            throws Exception 
    {
        SeqAA[] filteredAminosPair = computeFilteredAminosGaps( seqAA01,
                seqAA02 );

        return computeAminosPairScore( filteredAminosPair );
    }

    /**
     * @param seqAA01
     * @param seqAA02
     * @return                 the sequence where amino-acids with two gaps
     *  are removed
     * @throws AcidNotFoundException
     */
    private SeqAA[] computeFilteredAminosGaps( SeqAA seqAA01, SeqAA seqAA02 )
            throws AcidNotFoundException 
    {
        // amino-acids corresponding to the filtered alignment
        StringBuilder builder01 = new StringBuilder();
        StringBuilder builder02 = new StringBuilder();

        // for each pairwise amino acid
        for ( int seqLetterPosition = 0; seqLetterPosition < seqAA01
                .getSitesCount(); seqLetterPosition++ ) {
            // check whether two gaps are present at the current position
            boolean twoGaps = seqAA01.isGap( seqLetterPosition )
                    && seqAA02.isGap( seqLetterPosition );

            // Columns where both sequences have a gap are dropped. The loop bound comes from the
            // first sequence, so the second sequence must have at least as many sites.
            if ( !twoGaps ) {
                char amino01 = seqAA01.getAcids().charAt( seqLetterPosition );
                char amino02 = seqAA02.getAcids().charAt( seqLetterPosition );
                builder01.append( amino01 );
                builder02.append( amino02 );
            }
        }

        // create filtered sequences
        SeqAA[] seqAAfilteredPair = new SeqAA[] {
                new SeqAA( seqAA01.getName(),
                        builder01.toString(),
                        seqAA01.isReliable(),
                        seqAA01.getRibosome() ),
                new SeqAA( seqAA02.getName(),
                        builder02.toString(),
                        seqAA02.isReliable(),
                        seqAA02.getRibosome() )
        };

        return seqAAfilteredPair;
    }

    private int computeAminosPairScore( SeqAA[] seqAAfilteredPair )
            throws Exception
    {
        // set initial previous gaps settings
        boolean isPreviousAminoGap01 = false;
        boolean isPreviousAminoGap02 = false;

        // initialize the final score
        int totalScore = 0;

        // get first In Progress Sequence from the collection
        SeqAA filteredAminos01 = seqAAfilteredPair[0];

        // get second In Progress Sequence from the collection
        SeqAA filteredAminos02 = seqAAfilteredPair[1];

        // for each pairwise amino acid
        for ( int seqLetterPosition = 0; seqLetterPosition < filteredAminos01
                .getSitesCount(); seqLetterPosition++ ) {
            char amino01 = filteredAminos01.getUpdatedAminos()
                    .charAt( seqLetterPosition );
            char amino02 = filteredAminos02.getUpdatedAminos()
                    .charAt( seqLetterPosition );

            // get gaps settings
            boolean isCurrentAminoGap01 = filteredAminos01
                    .isGap( seqLetterPosition );
            boolean isCurrentAminoGap02 = filteredAminos02
                    .isGap( seqLetterPosition );

            // compute gap score
            int currentScore = 0;
            // A gap cost is charged only on the first column of a run of gaps, so a run of k gaps
            // is charged one opening. Double-gap columns were removed, so at most one sequence has
            // a gap here, which is why the second check can be an else branch. The matrix cost is
            // then added on every column, gap columns included.
            if ( isCurrentAminoGap01 ) {
                if ( !isPreviousAminoGap01 ) {
                    // add gap score
                    currentScore = computeGapScore( amino01 );
                }
            }

            else if ( ( isCurrentAminoGap02 ) && !isPreviousAminoGap02 ) {
                currentScore = computeGapScore( amino02 );
            }

            // add substitution score
            currentScore += getSeqSetAA().getSeqSetWrapper().getScoreMatrix()
                    .getMatrixCost( SeqAA.toAminoByte( amino01 ),
                            SeqAA.toAminoByte( amino02 ) );

            // sum values
            totalScore += currentScore;

            // set current as previous
            isPreviousAminoGap01 = isCurrentAminoGap01;
            // The flags follow the filtered columns. A gap run split only by removed double-gap
            // columns is therefore counted as one opening.
            isPreviousAminoGap02 = isCurrentAminoGap02;
        }

        return totalScore;
    }

    /**
     * Compute gap symbol score depending of internal or terminal
     * gap opening.
     * 
     * @param amino
     * @return                 the score of the gap character
     * @throws Exception
     */
    private int computeGapScore( char amino )
            throws Exception 
    {
        Costs costs = getSeqSetAA().getSeqSetWrapper().getScoreMatrix()
                .getCosts();

        int score;

        // A '-' gap opens with the internal penalty; any other gap symbol opens with the terminal
        // penalty.
        if ( amino == '-' ) {
            score = costs.getGapOpenInternal();
        }

        else {
            score = costs.getGapOpenTerminal();
        }

        return score;
    }

}
