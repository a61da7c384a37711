package unnamed;

import com.ralrevia.object.ApiResult;

/**
 * HTY API。
 */
public interface ApiService {

	/**
	 * 根据用户输入的参数进行登录。
	 * 
	 * @param version
	 * @param username
	 * @param password
	 * @return 返回{@link ApiResult}对象
	 */
    ApiResult login(String version, String username, String password);

	/**
	 * 按委托编号分页查询构件。
	 * 
	 * @param wtbh
	 * @param pageSize
	 * @param pageNo
	 * @return 返回{@link ApiResult}对象
	 */
    ApiResult queryGoujianPage(String wtbh, int pageSize, int pageNo);

	/**
	 * 按委托编号查询构件。
	 * 
	 * @param wtbh
	 * @return 返回{@link ApiResult}对象
	 */
    ApiResult queryByWtbh(String wtbh);

	/**
	 * 查询各委托编号的构件数量。
	 * 
	 * @param version
	 * @return 返回{@link ApiResult}对象
	 */
    ApiResult queryWtbhCounts(String version);
}
