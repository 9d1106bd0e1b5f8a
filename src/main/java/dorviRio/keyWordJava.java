package dorviRio;

/**
 * Java wrapper around one native keyword-detection instance whose handle is kept in
 * mNativeObjectPtr.
 */
public class keyWordJava {
    static {
        try {
            // Libraries load in dependency order; if one fails the error is only printed, and
            // later native calls throw UnsatisfiedLinkError.
            System.loadLibrary("onnxruntime");
            System.loadLibrary("keyword");
            System.loadLibrary("native-lib");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public void keyWordInit(String modelPath, int modelIndex, int testIndex) {
        // Calling init again overwrites the handle without freeing the previous instance.
        mNativeObjectPtr = shKeyWordCreat(modelPath,modelIndex,testIndex);
    }
    /**
     * The handle is reset to 0 after free, so it is not passed to native code again.
     */
    public int keyWordFree() {int ret = shKeyWordFree(mNativeObjectPtr);
        mNativeObjectPtr = 0;
        return ret;
    }
    public int keyWordProcess(float[] complexData, int modelIndex) {
        return shKeyWordProcess(mNativeObjectPtr,complexData,modelIndex);
    }
    public String keyWordGetResult() {
        return shKeyWordGetResult(mNativeObjectPtr);
    }

    public int keyWordSetTestFilePath(String File_path) {
        return setTestFilePath(mNativeObjectPtr,File_path);
    }
    /**
     * Returns the raw handle; 0 means init has not been called or the instance was freed.
     */
    public long getinitState() {
        return mNativeObjectPtr;
    }

    private long mNativeObjectPtr = 0;
    private native long shKeyWordCreat(String modelPath,int modelIndex,int testIndex);
    private native int shKeyWordFree(long internalInstance);
    private native int shKeyWordProcess(long internalInstance,float[] complexData, int modelIndex);
    private native String  shKeyWordGetResult(long internalInstance);
    private native int setTestFilePath(long internalInstance,String File_path);

}
