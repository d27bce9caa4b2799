package sequences.sp_scores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import sequences.AcidNotFoundException;
import sequences.SeqAA;
import sequences.SeqSetAA;
import sequences.SeqSetWrapper;
import sequences.matrix.Costs;
import sequences.matrix.ScoreMatrix;

class SPscoreTest {

    //-----------------
    // Private features
    //-----------------

    private static SeqSetAA align( String... acids ) throws Exception
    {
        // These are the example's costs in tenths. The expected scores are whole units, so 88
        // tenths is asserted as 8.8.
        ScoreMatrix scoreMatrix = new ScoreMatrix( new Costs( -70, -63, -10, -9 ) );
        SeqSetAA seqSetAA = new SeqSetAA( new SeqSetWrapper( scoreMatrix ) );
        for ( int seqID = 0; seqID < acids.length; seqID++ ) {
            seqSetAA.add( new SeqAA( "seq" + seqID, acids[ seqID ], true, null ) );
        }
        return seqSetAA;
    }

    private static void assertScores( float expected, SeqSetAA seqSetAA )
            throws Exception
    {
        // The 1e-4 tolerance allows for float rounding; all three methods must meet the same
        // expected value.
        assertEquals( expected, SPscoreBasic.computeScore( seqSetAA ), 1e-4, "basic" );
        assertEquals( expected, SPscoreGeneric.computeScore( seqSetAA ), 1e-4, "generic" );
        assertEquals( expected, SPscoreLinear.computeScore( seqSetAA ), 1e-4, "linear" );
    }

    //------
    // Tests
    //------

    /**
     * The worked example: a leading terminal gap, inner gaps and a
     * gap/gap column.
     */
    @Test
    void threeScoresOfTheWorkedExample() throws Exception
    {
        // The leading '-' of the third sequence is terminal, the others are internal, and column 2
        // pairs two gaps at cost 0.
        assertScores( -8.4f, align( "AC-D", "A--D", "-CGD" ) );
    }

    /**
     * A trailing gap opens with the terminal cost, an inner one with the
     * internal cost: 40 + 90 + (-70 - 10) + 60 + 50 + (-63 - 9).
     */
    @Test
    void trailingGapIsTerminalAndInnerGapInternal() throws Exception
    {
        // The two sequences give 40 + 90 - 80 + 60 + 50 - 72 = 88 tenths.
        assertScores( 8.8f, align( "AC-DE-", "ACGDEK" ) );
    }

    /**
     * Gaps that overlap in part (seq0 and seq2), start together (seq1 and
     * seq2) and nest (seq1 in seq0), so SPscoreGeneric's restricted
     * intervals are shifted by the gap/gap columns before them.
     */
    @Test
    void restrictedIntervalsOfOverlappingGaps() throws Exception
    {
        assertScores( -59.0f, align( "K--S", "-W-N", "--C-" ) );
    }

    @Test
    void characterOutsideTheAlphabetIsRefused()
    {
        AcidNotFoundException exception = assertThrows(
                AcidNotFoundException.class,
                () -> new SeqAA( "seq", "AC1D", true, null ) );
        // The message holds the refused character, here '1'.
        assertTrue( exception.getMessage().contains( "1" ) );
    }
}
