package unnamed;

/**
 * 构造后标记为 true 的 boolean 容器
 *
 */
public final class InitializedFlag {
    
    public boolean flag = false;
    
    {
        // This block runs after the = false initializer, so every new instance holds true.
        flag = true;
    }
    
    public InitializedFlag() {
        
    }
}
