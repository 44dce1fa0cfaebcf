package app.cache;

public class IndexedArgs
{
	public Object[] args;
	public int code;

	public IndexedArgs(int code, Object... args)
	{
		this.code = code;
		this.args = args;
	}

	public Object[] getArgs()
	{
		return args;
	}

	public int getCode()
	{
		return code;
	}
}
