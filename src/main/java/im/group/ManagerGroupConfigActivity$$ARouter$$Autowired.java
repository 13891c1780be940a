/*
 * Copies the groupId, groupName and groupType string extras of the launching Intent into the
 * matching fields of ManagerGroupConfigActivity when ARouter injection runs on it. A missing extra
 * leaves its field null.
 */
package im.group;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ManagerGroupConfigActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ManagerGroupConfigActivity substitute = (ManagerGroupConfigActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("groupId");
    substitute.groupName = substitute.getIntent().getStringExtra("groupName");
    substitute.groupType = substitute.getIntent().getStringExtra("groupType");
  }
}
