import sequences.AcidNotFoundException;
import sequences.SeqAA;
import sequences.SeqSetAA;
import sequences.SeqSetWrapper;
import sequences.matrix.Costs;
import sequences.matrix.ScoreMatrix;
import sequences.sp_scores.SPscoreBasic;
import sequences.sp_scores.SPscoreGeneric;
import sequences.sp_scores.SPscoreLinear;

/**
 * Builds a small alignment, prints its SP score computed three ways, then
 * shows that a letter outside the alphabet is refused.
 */
public class SPscoreExample {

    public static void main( String[] args ) throws Exception
    {
        // gap costs in tenths: open internal, open terminal, extend internal, extend terminal
        ScoreMatrix scoreMatrix = new ScoreMatrix( new Costs( -70, -63, -10, -9 ) );
        // The wrapper hands the score matrix to the SP scores. All three sequences have ten sites,
        // as the alignment expects.
        SeqSetAA alignment = new SeqSetAA( new SeqSetWrapper( scoreMatrix ) );
        alignment.add( new SeqAA( "seq1", "MKV-LAG--W", true, null ) );
        alignment.add( new SeqAA( "seq2", "MKVQLSG---", true, null ) );
        alignment.add( new SeqAA( "seq3", "-RV-LAGHKW", true, null ) );

        // The three methods should print the same value; SPscoreTest asserts that they agree.
        System.out.println( "SPscoreBasic   : " + SPscoreBasic.computeScore( alignment ) );
        System.out.println( "SPscoreGeneric : " + SPscoreGeneric.computeScore( alignment ) );
        System.out.println( "SPscoreLinear  : " + SPscoreLinear.computeScore( alignment ) );

        try {
            // 'J' is not in SeqAA.AMINOS, so the constructor throws and no sequence is built.
            new SeqAA( "seq4", "MKVJLAG", true, null );
        } catch ( AcidNotFoundException e ) {
            System.out.println( "seq4 refused: " + e.getMessage() );
        }
    }
}
