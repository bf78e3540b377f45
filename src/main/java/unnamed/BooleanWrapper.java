/*
 * Mutable boolean passed by reference, set from the constructor argument.
 */
package unnamed;

/** 
 * boolean包装类 
 *
 */ 
public final class BooleanWrapper {
    public boolean flag;
    
    public BooleanWrapper(boolean flag) {
        this.flag = flag;
    }
}
