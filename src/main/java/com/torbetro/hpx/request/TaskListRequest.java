/*
 * Request with no fields for the task list path. The reply is read as TaskListResponse, which
 * splits tasks into a newbie list and a daily list.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.TaskListResponse;

@CorrespondingResponseEntity(correspondingResponseClass= TaskListResponse.class)
@Action(action="/memberPoint/MemberPoint/taskList")
public class TaskListRequest extends BaseRequestEntity {

}
