// Page functions the article screens call (ArticleNewFragment, ArticleFragment); links back go through js:// URLs.
function $(id) { return document.getElementById(id); }
function esc(s) { return String(s == null ? '' : s).replace(/[&<>"]/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); }
function showArticle(title, time, source, visitcount, content, ideasThreeColor) {
  $('title').innerHTML = esc(title);
  $('time').innerHTML = esc(time);
  $('source').innerHTML = esc(source);
  $('visit').innerHTML = esc(visitcount);
  $('content').innerHTML = content;
  if (ideasThreeColor > 0) $('head').style.height = ideasThreeColor + 'px';
  var imgs = $('content').getElementsByTagName('img'), list = [];
  for (var i = 0; i < imgs.length; i++) list.push(imgs[i].src);
  for (var j = 0; j < imgs.length; j++) {
    imgs[j].onclick = (function (n) { return function () { location.href = 'js://images?images=' + encodeURIComponent(list.join(';')) + '&index=' + n; }; })(j);
  }
}
function doZoom(fontSize, lineHeight, titleSize, titleHeight, timeSize, visitWidth, visitHeight) {
  $('content').style.fontSize = fontSize; $('content').style.lineHeight = lineHeight;
  $('title').style.fontSize = titleSize; $('title').style.lineHeight = titleHeight;
  $('info').style.fontSize = timeSize;
  $('visit').style.paddingLeft = visitWidth; $('visit').style.lineHeight = visitHeight;
}
function doColor(bg, text) { document.body.style.background = bg; document.body.style.color = text; }
function changeIdeaColor(color) { $('head').style.background = color; }
function showArticleLike(num, isLike) {
  $('like').innerHTML = (isLike == 'true' ? '已赞 ' : '点赞 ') + (num == '-1' ? '' : esc(num));
}
function showCommentList(json, refresh) {
  var list = json ? JSON.parse(json) : [], box = $('comments');
  if (refresh == 'true') box.innerHTML = '';
  for (var i = 0; i < list.length; i++) {
    var c = list[i], li = document.createElement('li');
    li.id = 'c' + c.commentid;
    li.setAttribute('data-id', c.commentid);
    li.innerHTML = '<b>' + esc(c.name || '游客') + '</b> ' + esc(c.context) + ' <a href="js://commentLike?commentid=' + encodeURIComponent(c.commentid)
        + '&isgood=' + (c.isgood == 'true') + '">赞 <span>' + esc(c.goodnum || '0') + '</span></a>';
    box.appendChild(li);
  }
  var last = box.lastElementChild;
  $('more').href = 'js://requestComment?commentid=' + (last ? encodeURIComponent(last.getAttribute('data-id')) : '');
}
function showCommentLikeStyle(id) {
  var a = $('c' + id) && $('c' + id).getElementsByTagName('a')[0];
  if (a) { a.href = a.href.replace('isgood=false', 'isgood=true'); var n = a.getElementsByTagName('span')[0]; n.innerHTML = (parseInt(n.innerHTML, 10) || 0) + 1; }
}
function goComment() { $('comments').scrollIntoView(); }
